/*
 * Wraps an activity's content in a frame that takes over a rightward drag starting near the left
 * edge once it passes the touch slop, and on release calls the activity's back handling if the
 * drag went far enough.
 */
package com.netease.cbgbase.swipe;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a screen's content; a swipe to the right from its left edge closes the screen, as the back
 * key would.
 */
public class SwipeBackLayout extends FrameLayout {
    private static final float EDGE_DP = 24f;
    /**
     * On a 1080 px wide layout, release must come at least 324 px right of the down point.
     */
    private static final float CLOSE_FRACTION = 0.3f;

    private final Activity activity;
    private boolean enableGesture = true;
    private boolean tracking;
    private float downX;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Moves the activity's content under this layout.
     */
    public void attachToActivity() {
        // The decor's first child is taken as the content, so call this once, after the content
        // view is set.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return false;
        }
        // The down is never intercepted, so children still get it; at density 3 tracking needs it
        // within 72 px of the left edge.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            tracking = downX <= EDGE_DP * getResources().getDisplayMetrics().density;
            return false;
        }
        return tracking && ev.getX() - downX > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && tracking) {
            // Reset before returning, so after release touches fall back to the frame's own
            // handling.
            tracking = false;
            if (getWidth() > 0 && ev.getX() - downX >= getWidth() * CLOSE_FRACTION) {
                activity.onBackPressed();
            }
        }
        return tracking || super.onTouchEvent(ev);
    }
}
