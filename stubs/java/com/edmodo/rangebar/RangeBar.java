/*
 * Tick counts below 2 and thumb indices outside 0 to tickCount - 1 are clamped here, where the
 * edmodo library throws IllegalArgumentException: setTickCount(1) gives 2 ticks, and
 * setThumbIndices(-3, 9) on 5 ticks gives indices 0 and 4.
 */
package com.edmodo.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stands in for the edmodo range-bar library (not served): a bar of tickCount ticks with two
 * thumbs; a touch moves the nearer thumb to the touched tick and tells the listener.
 */
public class RangeBar extends View {
    private static final float MARGIN = 24f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTickCount = 2;
    private int mLeftIndex = 0;
    private int mRightIndex = 1;
    private OnRangeBarChangeListener mListener;

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTickCount(int tickCount) {
        mTickCount = Math.max(2, tickCount);
        setThumbIndices(0, mTickCount - 1);
    }

    public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
        mLeftIndex = Math.max(0, Math.min(leftThumbIndex, mTickCount - 1));
        mRightIndex = Math.max(mLeftIndex, Math.min(rightThumbIndex, mTickCount - 1));
        if (mListener != null) {
            mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex);
        }
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    /** Space left of the first tick, in pixels. */
    public float getMarginLeft() {
        return MARGIN;
    }

    private float tickX(int index) {
        return MARGIN + (getWidth() - 2 * MARGIN) * index / (mTickCount - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - 2 * MARGIN;
        if (width <= 0) {
            return false;
        }
        int index = Math.round((event.getX() - MARGIN) / width * (mTickCount - 1));
        index = Math.max(0, Math.min(index, mTickCount - 1));
        if (Math.abs(index - mLeftIndex) <= Math.abs(index - mRightIndex) && index <= mRightIndex) {
            setThumbIndices(index, mRightIndex);
        } else {
            setThumbIndices(mLeftIndex, index);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setColor(0xFFCCCCCC);
        canvas.drawLine(tickX(0), y, tickX(mTickCount - 1), y, mPaint);
        mPaint.setColor(0xFFC8102E);
        canvas.drawLine(tickX(mLeftIndex), y, tickX(mRightIndex), y, mPaint);
        canvas.drawCircle(tickX(mLeftIndex), y, MARGIN / 2, mPaint);
        canvas.drawCircle(tickX(mRightIndex), y, MARGIN / 2, mPaint);
    }
}
