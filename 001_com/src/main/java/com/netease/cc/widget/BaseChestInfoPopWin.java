package com.netease.cc.widget;

import android.widget.PopupWindow;

/**
 * Base of the chest information popups: a popup window closed by tapping outside it.
 */
public class BaseChestInfoPopWin extends PopupWindow {

    public BaseChestInfoPopWin() {
        super();
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
