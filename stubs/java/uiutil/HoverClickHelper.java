// Stand-in for the CC live SDK's hover click: a click on the target (or its hover layer) runs the
// listener.
package uiutil;

import android.view.View;

public class HoverClickHelper {
    public static void setClick(View target, View hover, View.OnClickListener listener) {
        target.setOnClickListener(listener);
        hover.setOnClickListener(listener);
    }
}
