package com.netease.cbg.util;

import android.view.View;

import com.netease.cbg.common.ClickTracker;

/**
 * Tracking helpers for views.
 */
public class TrackUtil {
    private TrackUtil() {
    }

    /**
     * Traces that view was shown, delayMs after this call, once the view has been laid out; a
     * view that is no longer shown by then is not traced.
     */
    public static void traceViewDelayed(final View view, long delayMs) {
        if (view == null) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.isShown()) {
                    ClickTracker.getInstance().trace("view_show:" + view.getClass().getSimpleName());
                }
            }
        }, delayMs);
    }
}
