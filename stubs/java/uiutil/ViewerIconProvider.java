// Stand-in for the CC live SDK's viewer-count icon: none is drawn here.
package uiutil;

import android.graphics.drawable.Drawable;

public class ViewerIconProvider {
    public static Drawable getDrawable() {
        return null;
    }
}
