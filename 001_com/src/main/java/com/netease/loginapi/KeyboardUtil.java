/*
 * Shows the soft keyboard for a view. The immediate form focuses the view and asks the input
 * method service to show the keyboard; the delayed form posts that same call to the view's message
 * queue.
 */
package com.netease.loginapi;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The view takes focus before the request so the keyboard has a target.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Shows the keyboard for view after delayMillis, giving the window time to take focus. */
    public static void showSoftInputDelayed(final View view, long delayMillis) {
        if (view == null) {
            return;
        }
        // A null view returns early above, so nothing is posted.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(view);
            }
        }, delayMillis);
    }
}
