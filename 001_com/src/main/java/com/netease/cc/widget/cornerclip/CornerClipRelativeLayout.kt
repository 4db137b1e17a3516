/*
 * RelativeLayout that clips both its own drawing and its children to a rounded rectangle built
 * from four corner radii. The radii are read once in the constructor, each defaulting to
 * allCornerRadius. Both draw and dispatchDraw rebuild one shared path from the current size before
 * drawing inside it. Clipping in both places keeps children rounded whether the framework calls
 * draw, which itself calls dispatchDraw, or calls dispatchDraw alone for a group with nothing of
 * its own to draw.
 */
package com.netease.cc.widget.cornerclip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.netease.cc.sdkwrapper.R

/**
 * 一个可以设置圆角的RelativeLayout
 */
class CornerClipRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * 裁剪区域
     */
    private val clipRect = RectF()

    /**
     * 裁剪路径
     */
    private val clipPath = Path()

    /**
     * 全角圆角半径
     */
    var allCornerRadius: Float = 0f
        protected set

    /**
     * 左上角圆角半径
     */
    var tlCornerRadius: Float = 0f
        protected set

    /**
     * 右上角圆角半径
     */
    var trCornerRadius: Float = 0f
        protected set

    /**
     * 左下角圆角半径
     */
    var blCornerRadius: Float = 0f
        protected set

    /**
     * 右下角圆角半径
     */
    var brCornerRadius: Float = 0f
        protected set

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CornerClipRelativeLayout)
        allCornerRadius = array.getDimension(R.styleable.CornerClipRelativeLayout_allCornerRadius, 0f)
        // Unset corners fall back to allCornerRadius. With no attributes at all, every radius is 0
        // and nothing is rounded.
        tlCornerRadius =
            array.getDimension(R.styleable.CornerClipRelativeLayout_tlCornerRadius, allCornerRadius)
        trCornerRadius =
            array.getDimension(R.styleable.CornerClipRelativeLayout_trCornerRadius, allCornerRadius)
        blCornerRadius =
            array.getDimension(R.styleable.CornerClipRelativeLayout_blCornerRadius, allCornerRadius)
        brCornerRadius =
            array.getDimension(R.styleable.CornerClipRelativeLayout_brCornerRadius, allCornerRadius)
        array.recycle()
        CornerClipAttrsBinder.bindColorAttrsRes(this)
    }

    /**
     * Clips only the children's drawing. When this is reached from draw, the same path is applied
     * a second time, which leaves the clipped region unchanged.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (canvas == null) {
            super.dispatchDraw(canvas)
            return
        }

        clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        // Radii are x,y pairs in clockwise order: top-left, top-right, bottom-right, bottom-left.
        clipPath.addRoundRect(
            clipRect,
            floatArrayOf(
                tlCornerRadius,
                tlCornerRadius,
                trCornerRadius,
                trCornerRadius,
                brCornerRadius,
                brCornerRadius,
                blCornerRadius,
                blCornerRadius
            ),
            Path.Direction.CW
        )
        canvas.let {
            it.save()
            it.clipPath(clipPath)
            super.dispatchDraw(canvas)
            it.restore()
        }
    }

    override fun draw(canvas: Canvas) {
        if (canvas == null) {
            super.draw(canvas)
            return
        }

        // clipRect and clipPath are shared by both methods, so each rebuild must finish before
        // drawing. reset is needed because addRoundRect appends.
        clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(
            clipRect,
            floatArrayOf(
                tlCornerRadius,
                tlCornerRadius,
                trCornerRadius,
                trCornerRadius,
                brCornerRadius,
                brCornerRadius,
                blCornerRadius,
                blCornerRadius
            ),
            Path.Direction.CW
        )
        canvas.let {
            // save and restore limit the clip to this pass, so the parent's canvas is returned
            // unchanged.
            it.save()
            it.clipPath(clipPath)
            super.draw(canvas)
            it.restore()
        }
    }
}
