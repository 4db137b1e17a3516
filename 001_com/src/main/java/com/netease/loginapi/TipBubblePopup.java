/*
 * Builds a tip bubble as a PopupWindow whose whole content is one TextView made by createContent,
 * and the window sizes itself to that view. The caller picks placement through showAsDropDown and
 * may call closeOnTouchOutside before showing.
 */
package com.netease.loginapi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A dark rounded bubble with a line of text, shown with showAsDropDown. closeOnTouchOutside() lets
 * a touch outside close it.
 */
public class TipBubblePopup extends PopupWindow {

    public TipBubblePopup(Context context, String text) {
        super(createContent(context, text), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window's own background is transparent, so only the text view's rounded
        // GradientDrawable shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView createContent(Context context, String text) {
        TextView view = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Pixel sizes are dp times density, truncated: at density 2.625 the padding is 26 by 15
        // px.
        int padH = (int) (10 * density);
        int padV = (int) (6 * density);
        view.setPadding(padH, padV, padH, padV);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(6 * density);
        view.setBackground(bg);
        return view;
    }

    /** Closes on a touch outside the bubble. */
    public void closeOnTouchOutside() {
        // These flags take effect when the popup is next shown or updated.
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
