package com.netease.cbgbase.utils;

import android.view.View;

/**
 * Handling shared by click listeners.
 */
public class ViewClickUtil {

    /** How long a clicked view ignores further taps. */
    private static final long CLICK_INTERVAL_MILLIS = 500L;

    private ViewClickUtil() {
    }

    /**
     * Marks a click as handled: the view ignores further taps for a short time, so one tap cannot
     * start the same action twice.
     */
    public static void handleClick(View view) {
        ClickUtil.disableFor(view, CLICK_INTERVAL_MILLIS);
    }
}
