/*
 * Draws the alphabet strings as equal-height cells stacked down the view and maps touches to those
 * cells. Each touch event whose position falls inside a cell reports that cell's string to the
 * listener. A down event additionally calls traceDownTouchEvent first.
 */
package com.netease.cbgbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical bar of index letters; touching or sliding over a letter reports it.
 */
public class AlphabetView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mAlphabet = new String[0];
    private OnAlphabetTouchedListener mListener;

    public interface OnAlphabetTouchedListener {
        default void traceDownTouchEvent() {
        }

        void onAlphabetTouched(String letter);
    }

    public AlphabetView(Context context) {
        this(context, null);
    }

    public AlphabetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is 12 scaled by display density. Centre alignment makes the x passed to
        // drawText the middle of each letter.
        mPaint.setColor(0xFF555555);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
    }

    public void setAlphabet(String[] alphabet) {
        mAlphabet = alphabet;
        invalidate();
    }

    public void setOnAlphabetTouchedListener(OnAlphabetTouchedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters or no height there is no cell to hit. Returning false lets the touch go
        // elsewhere.
        if (mAlphabet.length == 0 || getHeight() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
            mListener.traceDownTouchEvent();
        }
        // Example: height 260 with 26 letters and y 125 gives 12.5, truncated to index 12. y of -5
        // gives -0.5, which truncates to 0. A y of -10 or below gives a negative index that is
        // skipped.
        int index = (int) (event.getY() / getHeight() * mAlphabet.length);
        if (index >= 0 && index < mAlphabet.length && mListener != null) {
            mListener.onAlphabetTouched(mAlphabet[index]);
        }
        // Consuming the event keeps the move events coming, so sliding over the bar reports each
        // letter it passes.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAlphabet.length == 0) {
            return;
        }
        float cellHeight = (float) getHeight() / mAlphabet.length;
        for (int i = 0; i < mAlphabet.length; i++) {
            // The baseline sits at 70% of each cell's height, which places the letter roughly in
            // the cell's middle.
            canvas.drawText(mAlphabet[i], getWidth() / 2f, cellHeight * (i + 0.7f), mPaint);
        }
    }
}
