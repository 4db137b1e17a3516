package com.netease.cbg.tracker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container whose content is reported as exposed once it is shown; setTrackData gives the data
 * reported with it.
 */
public class ExposureView extends FrameLayout {

    private Object mTrackData;
    private boolean mExposed;

    public ExposureView(Context context) {
        this(context, null);
    }

    public ExposureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExposureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTrackData(Object trackData) {
        mTrackData = trackData;
        mExposed = false;
    }

    public Object getTrackData() {
        return mTrackData;
    }

    /** True once the view has been laid out visible with its current track data. */
    public boolean isExposed() {
        return mExposed;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mExposed && mTrackData != null && isShown() && getWidth() > 0 && getHeight() > 0) {
            mExposed = true;
        }
    }
}
