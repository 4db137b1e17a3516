/*
 * Clips a FrameLayout and its children to a rounded rectangle with a fixed radius each time it
 * draws.
 */
package com.netease.cbg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose content is clipped to a rectangle with all four corners rounded (8dp), as
 * the card of a red-pocket topic.
 */
public class RoundRectLayout extends FrameLayout {
    private static final float CORNER_RADIUS_DP = 8f;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final float mCornerRadius;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 8 dp radius is converted to pixels once, here: for example 22 px at density 2.75.
        mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP,
                context.getResources().getDisplayMetrics());
        // Needed so that the overridden draw is reached for a layout that draws nothing itself.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        // The bounds are taken on each draw, so the clip follows size changes. Clipping always
        // happens, since there is no zero-radius bypass.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
