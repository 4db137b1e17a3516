package com.netease.cbg.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Tips shown in a popup window below the view they explain. */
public class TipDialogUtil {

    /** Shows text below anchor; focusable takes the touches, outsideTouchable closes on a tap outside. */
    public static PopupWindow showTipPopupWindow(View anchor, String text, boolean focusable, boolean outsideTouchable) {
        TextView tipView = new TextView(anchor.getContext());
        tipView.setText(text);
        tipView.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) (12 * anchor.getResources().getDisplayMetrics().density);
        tipView.setPadding(padding, padding, padding, padding);
        return show(anchor, tipView, focusable, outsideTouchable);
    }

    /** Shows content below anchor; a tap outside closes it. */
    public static PopupWindow showTipPopupWindow(View anchor, View content) {
        return show(anchor, content, true, true);
    }

    private static PopupWindow show(View anchor, View content, boolean focusable, boolean outsideTouchable) {
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popup.setOutsideTouchable(outsideTouchable);
        popup.showAsDropDown(anchor);
        return popup;
    }
}
