package com.netease.cbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll changes to one listener on every API level (the
 * platform's View.OnScrollChangeListener needs API 23).
 */
public class ScrollViewCompat extends ScrollView {

    /** Told after each change of the scroll position, with the new and the old position. */
    public interface CompatOnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private CompatOnScrollChangeListener mCompatOnScrollChangeListener;

    public ScrollViewCompat(Context context) {
        super(context);
    }

    public ScrollViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the listener; null removes it. */
    public void setCompatOnScrollChangeListener(CompatOnScrollChangeListener listener) {
        mCompatOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCompatOnScrollChangeListener != null) {
            mCompatOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
