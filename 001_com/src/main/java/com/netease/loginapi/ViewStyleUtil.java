package com.netease.loginapi;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Text styles shared by the account pages.
 */
public final class ViewStyleUtil {

    private ViewStyleUtil() {
    }

    /** Shows the text as a link: underlined, in the theme's link colour. */
    public static void applyLinkStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setTextColor(textView.getLinkTextColors());
    }
}
