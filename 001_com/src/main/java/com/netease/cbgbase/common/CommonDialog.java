/*
 * Docks a frameless, full-width dialog to one edge of the screen by rewriting its window
 * attributes. This happens after BaseDialog.onCreate has requested a window without a title, and
 * again each time setGravity changes the edge. Both paths go through applyWindowAttributes, which
 * reads mGravity, so that field is the only state the two share.
 */
package com.netease.cbgbase.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Plain full-width dialog without a frame: transparent window background, content sticking to
 * the bottom of the screen, dimmed behind. Used as the dialog of bottom dialog fragments.
 */
public class CommonDialog extends BaseDialog {

    /**
     * Gravity written into the window attributes; it stays BOTTOM until setGravity is called.
     */
    private int mGravity = Gravity.BOTTOM;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        applyWindowAttributes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowAttributes();
    }

    private void applyWindowAttributes() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Dropping the window background and the decor padding lets the content reach the screen
        // edges; MATCH_PARENT width with WRAP_CONTENT height gives a full-width strip as tall as
        // its content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = mGravity;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
