package com.netease.cbgbase.utils;

import android.view.View;

/**
 * Guards views against repeated taps.
 */
public class ClickUtil {

    private ClickUtil() {
    }

    /**
     * Disables the view at once and enables it again after the given time, so taps in between
     * are ignored.
     */
    public static void disableFor(final View view, long millis) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, Math.max(0L, millis));
    }
}
