// Stand-in for the CC live room's theme helpers: applies a theme's resources to views.
package themehelper;

import android.view.View;
import android.widget.ImageView;

public class ThemeViewHelper {
    public static void setImageSrc(ImageView view, int drawableRes) {
        view.setImageResource(drawableRes);
    }

    public static void setBackground(View view, int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }
}
