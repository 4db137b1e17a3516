package com.netease.cbg.util;

import android.view.View;

import com.netease.cbgbase.utils.ClickUtil;

/**
 * Guards against repeated taps.
 */
public class ClickUtils {
    /** Taps closer together than this are treated as one. */
    private static final long FAST_CLICK_INTERVAL = 800;

    private ClickUtils() {
    }

    /**
     * Disables view for a short time after a tap, so a second quick tap does nothing. Call it
     * when the tap is handled.
     */
    public static void handleClick(View view) {
        ClickUtil.disableFor(view, FAST_CLICK_INTERVAL);
    }

    /** Makes every tap on view disable it for a short time, so quick repeated taps are dropped. */
    public static void preventFastClick(final View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            private long mLastUp;

            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    long now = System.currentTimeMillis();
                    if (now - mLastUp < FAST_CLICK_INTERVAL) {
                        v.setPressed(false);
                        v.cancelLongPress();
                        return true;
                    }
                    mLastUp = now;
                }
                return false;
            }
        });
    }
}
