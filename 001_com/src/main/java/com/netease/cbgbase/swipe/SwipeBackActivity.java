package com.netease.cbgbase.swipe;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that closes when it is swiped to the right from its left edge, as the back key would.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private static final float EDGE_DP = 24f;
    private static final float CLOSE_FRACTION = 0.3f;

    private boolean swipeBackEnable = true;
    private boolean tracking;
    private float downX;
    private float downY;

    /**
     * No window before the base context is attached, as on a device: a subclass may ask for it
     * while its AppCompat delegate is made, which is before then.
     */
    @Override
    public Window getWindow() {
        if (getBaseContext() == null) {
            return null;
        }
        return super.getWindow();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    tracking = downX <= EDGE_DP * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_UP:
                    if (tracking) {
                        tracking = false;
                        float dx = ev.getX() - downX;
                        float dy = Math.abs(ev.getY() - downY);
                        int width = getWindow().getDecorView().getWidth();
                        if (dx > ViewConfiguration.get(this).getScaledTouchSlop() && dx > dy
                                && width > 0 && dx >= width * CLOSE_FRACTION) {
                            onBackPressed();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
