package com.netease.loginapi;

import android.view.View;

/**
 * Debounces a view: e(view) disables it for a short time so a double tap opens one page only.
 */
public final class vf4 {
    private static final long BLOCK_MS = 500L;

    private vf4() {
    }

    public static void e(final View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, BLOCK_MS);
    }
}
