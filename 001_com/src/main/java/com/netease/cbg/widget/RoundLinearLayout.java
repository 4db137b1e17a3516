/*
 * Clips a LinearLayout and all its children to a rounded rectangle at draw time. draw builds the
 * clip path from the current size, radius and round mode on every frame, so a size change needs no
 * extra call. The setters only store a value and invalidate. A radius of 0 or less skips clipping
 * entirely.
 */
package com.netease.cbg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose content is clipped to rounded corners. The round mode picks the corners:
 * all, the left, right, top or bottom pair.
 */
public class RoundLinearLayout extends LinearLayout {
    public static final int ROUND_ALL = 0;
    public static final int ROUND_LEFT = 1;
    public static final int ROUND_RIGHT = 2;
    public static final int ROUND_TOP = 3;
    public static final int ROUND_BOTTOM = 4;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private int mCornerRadius;
    private int mRoundMode = ROUND_ALL;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Needed so that the overridden draw is reached; a layout that draws nothing itself is
        // otherwise drawn without calling it.
        setWillNotDraw(false);
    }

    public int getCornerRadius() {
        return mCornerRadius;
    }

    /** The corner radius in pixels; 0 draws square corners. */
    public void setCornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidate();
    }

    public void setRoundMode(int roundMode) {
        mRoundMode = roundMode;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mCornerRadius <= 0) {
            super.draw(canvas);
            return;
        }
        // The canvas state is saved and restored so the clip does not carry over to later drawing
        // on the shared canvas.
        int save = canvas.save();
        canvas.clipPath(buildPath());
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    private Path buildPath() {
        float r = mCornerRadius;
        float tl = 0, tr = 0, br = 0, bl = 0;
        switch (mRoundMode) {
            case ROUND_LEFT:
                tl = bl = r;
                break;
            case ROUND_RIGHT:
                tr = br = r;
                break;
            case ROUND_TOP:
                tl = tr = r;
                break;
            case ROUND_BOTTOM:
                bl = br = r;
                break;
            // Any mode other than the four pairs, ROUND_ALL included, rounds all four corners.
            default:
                tl = tr = br = bl = r;
                break;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        // Radii go as x,y pairs clockwise from the top-left: ROUND_LEFT with r = 10 gives
        // {10,10,0,0,0,0,10,10}.
        mClipPath.addRoundRect(mRect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        return mClipPath;
    }
}
