/*
 * Setters that change a view's layout params in place and then ask for a new layout.
 */
package util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sizes and margins of views of the live lists.
 */
public class ViewSizeUtils {

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params yet keeps its size; nothing is created here.
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public static void setMarginTop(View view, int margin) {
        // Only margin-capable params take a margin; others are left alone. The field is changed in
        // place, so requestLayout is needed to show it.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = margin;
            view.requestLayout();
        }
    }

    public static void setMaxWidth(TextView view, int maxWidth) {
        view.setMaxWidth(maxWidth);
    }
}
