/*
 * Lets a drag start only when no visible content child can still scroll up. Once the finger has
 * moved down past the touch slop, it takes the gesture from the content by intercepting. On
 * release it compares the whole pull with the trigger distance. A long enough pull sets the
 * refreshing state, which shows the spinner and makes both touch handlers pass gestures through
 * until setRefreshing(false). mDownY and mDragging are shared by the intercept and touch handlers.
 */
package com.netease.cbgbase.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container: pulling its content down from the top by more than the trigger
 * distance calls the OnRefreshListener and shows a spinner until setRefreshing(false).
 */
public class CbgRefreshLayout extends FrameLayout {

    /** Called when the user pulled far enough to ask for a refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * In dp; the constructor turns it into px with the screen density, e.g. 192 px at density 3.
     */
    private static final float TRIGGER_DP = 64f;

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mRefreshEnabled = true;
    private final int mTouchSlop;
    private float mTriggerDistance;
    private final ProgressBar mProgress;
    private float mDownY;
    private boolean mDragging;

    public CbgRefreshLayout(Context context) {
        this(context, null);
    }

    public CbgRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CbgRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        // The spinner is a 32 dp square, centred at the top and pushed down by half its own size.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.TOP;
        lp.topMargin = size / 2;
        addView(mProgress, lp);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mProgress.setVisibility(refreshing ? VISIBLE : GONE);
        // FrameLayout draws its children in order, so moving the spinner to the end keeps it above
        // content that was added later.
        mProgress.bringToFront();
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
        if (!enabled) {
            // Clearing the flag stops a pull already in progress from still counting as a drag.
            mDragging = false;
        }
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    /** The farthest pull in px; a pull that reaches it is enough to refresh. */
    public void setPullMaxHeight(int px) {
        // This can only lower the trigger distance. With 192 px from the constructor, 300 keeps
        // 192 and 100 gives 100.
        mTriggerDistance = Math.min(mTriggerDistance, px);
    }

    /** Background (colour resource) of the refresh indicator. */
    public void setPullViewBackground(int colorRes) {
        mProgress.setBackgroundResource(colorRes);
    }

    /** Colour of the refresh indicator. */
    public void setPullTextColor(int color) {
        mProgress.setIndeterminateTintList(android.content.res.ColorStateList.valueOf(color));
    }

    private boolean canContentScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The spinner is skipped because it is a child too. Any visible child that can still
            // scroll up keeps the downward move for itself.
            if (child != mProgress && child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the layout is refreshing or disabled, or while the content can scroll up, every
        // event goes to the children untouched.
        if (!mRefreshEnabled || mRefreshing || canContentScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop counts. Upward moves leave mDragging false,
                // so the child keeps the gesture.
                if (ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child; later events arrive at
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mRefreshEnabled || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Claiming the down keeps the move and up events coming when no child took the
                // gesture.
                return true;
            case MotionEvent.ACTION_UP:
                // The pull is measured from the down position. At density 2 the trigger is 128 px,
                // so a down at 100 and an up at 250 (150 px) refreshes, while an up at 200 does
                // not.
                if (mDragging && ev.getY() - mDownY >= mTriggerDistance) {
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                // Moves are consumed while a drag is on; other events fall back to FrameLayout
                // handling.
                return mDragging || super.onTouchEvent(ev);
        }
    }
}
