/*
 * Draws one rounded bar on top of a skinnable linear layout at a position that callers choose.
 * Callers set the bar's width and stroke, then place it with updateView or right-align it with
 * updateEndView. Each of those calls invalidates the view, so onDraw repaints the bar from the
 * stored fields. The bar colour is resolved through SkinHelper and is resolved again in applySkin
 * once a colour resource has been set. Most methods first check the static thunder; when it is set
 * and ThunderUtil.canDrop returns true, the call goes to ThunderUtil.dropVoid and the body is
 * skipped.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.loginapi.SkinHelper;

import skin.support.widget.SkinCompatLinearLayout;

public class AutoIndicatorView extends SkinCompatLinearLayout {
    public static Thunder thunder;
    private Paint mLinePaint;
    /**
     * Stays 0 until setLineColor runs; applySkin treats 0 as no colour resource to resolve again.
     */
    private int mLineColorResId;
    /**
     * Bar length in px, also used by updateEndView to right-align the bar.
     */
    private float mLineWidth;
    /**
     * Left and top start at 0, so the bar sits in the top-left corner until updateView or
     * updateEndView moves it.
     */
    private float mLineLeftX;
    private float mLineTopY;
    /**
     * Bar height in px; the default of 0 gives a rectangle with no height.
     */
    private float mLineStroke;
    /**
     * A single RectF reused by onDraw, which overwrites all four sides on each draw.
     */
    private RectF mLineRectF;

    public AutoIndicatorView(Context context) {
        super(context);
        initView();
    }

    /**
     * Shared by all three constructors: it creates the paint in the default primary colour and the
     * reusable rect, and onDraw and setLineColor both rely on them.
     */
    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 22153)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 22153);
            return;
        }
        ThunderUtil.canTrace(22153);
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(SkinHelper.INSTANCE.getColor(R.color.colorPrimaryNew1));
        mLineRectF = new RectF();
    }

    @Override
    public void applySkin() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 22156)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 22156);
            return;
        }
        ThunderUtil.canTrace(22156);
        super.applySkin();
        if (mLineColorResId != 0) {
            setLineColor(mLineColorResId);
        }
    }

    public float getLineStroke() {
        return mLineStroke;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 22155)) {
            ThunderUtil.dropVoid(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 22155);
            return;
        }
        ThunderUtil.canTrace(22155);
        super.onDraw(canvas);
        // bottom is top plus mLineStroke, so the bar is always mLineStroke px tall. With stroke 6
        // the bar is 6 px tall whatever the top.
        mLineRectF.left = mLineLeftX;
        mLineRectF.top = mLineTopY;
        // Right edge is left plus width: with left 20 and width 40, right is 60.
        mLineRectF.right = mLineRectF.left + mLineWidth;
        mLineRectF.bottom = mLineTopY + mLineStroke;
        // Corners use a fixed 8 px radius on both axes.
        canvas.drawRoundRect(mLineRectF, 8.0f, 8.0f, mLinePaint);
    }

    /**
     * Saves the resource id for applySkin, resolves it for the current skin and invalidates the
     * view so the new colour is drawn.
     */
    public void setLineColor(@ColorRes int lineColorResId) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(lineColorResId)}, new Class[]{Integer.TYPE}, this, thunder, false, 22154)) {
            ThunderUtil.dropVoid(new Object[]{new Integer(lineColorResId)}, new Class[]{Integer.TYPE}, this, thunder, false, 22154);
            return;
        }
        ThunderUtil.canTrace(22154);
        this.mLineColorResId = lineColorResId;
        mLinePaint.setColor(SkinHelper.INSTANCE.getColor(lineColorResId));
        invalidate();
    }

    /**
     * Only stores the value and does not invalidate, so the change shows at the next redraw, such
     * as the one updateView triggers.
     */
    public void setLineStroke(float lineStroke) {
        this.mLineStroke = lineStroke;
    }

    public void setLineWidth(float lineWidth) {
        this.mLineWidth = lineWidth;
    }

    /**
     * Right-aligns the bar and leaves its top unchanged: with a view width of 300 and a bar width
     * of 40, left becomes 260. Because it reads getWidth, calling it before layout gives a width
     * of 0 and a left of -40.
     */
    public void updateEndView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 22152)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 22152);
            return;
        }
        ThunderUtil.canTrace(22152);
        mLineLeftX = getWidth() - mLineWidth;
        invalidate();
    }

    /**
     * Takes the bar's top-left corner in view pixels and repaints; width and stroke stay as they
     * were last set.
     */
    public void updateView(float lineLeftX, float lineTopY) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Float(lineLeftX), new Float(lineTopY)}, new Class[]{Float.TYPE, Float.TYPE}, this, thunder, false, 22151)) {
            ThunderUtil.dropVoid(new Object[]{new Float(lineLeftX), new Float(lineTopY)}, new Class[]{Float.TYPE, Float.TYPE}, this, thunder, false, 22151);
            return;
        }
        ThunderUtil.canTrace(22151);
        mLineLeftX = lineLeftX;
        mLineTopY = lineTopY;
        invalidate();
    }

    public AutoIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AutoIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
