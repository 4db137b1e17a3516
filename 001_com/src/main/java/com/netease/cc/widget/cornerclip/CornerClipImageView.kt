/*
 * ImageView that clips all its drawing to a rounded rectangle whose four corner radii come from
 * XML attributes. The constructor reads the radii once, and each unset corner falls back to
 * allCornerRadius. On every pass, draw rebuilds the clip path from the current size before the
 * image draws inside it.
 */
package com.netease.cc.widget.cornerclip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.netease.cc.sdkwrapper.R

/**
 * 一个可以设置圆角的ImageView
 */
class CornerClipImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * 图片裁剪区域
     */
    private val clipRect: RectF = RectF()

    /**
     * 图片裁剪路径
     */
    private val clipPath: Path = Path()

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
        val array = context.obtainStyledAttributes(attrs, R.styleable.CornerClipImageView)
        allCornerRadius = array.getDimension(R.styleable.CornerClipImageView_allCornerRadius, 0f)
        // A corner not set in XML takes allCornerRadius. For example, allCornerRadius 8dp with
        // tlCornerRadius 0 gives a square top-left corner and 8dp elsewhere.
        tlCornerRadius =
            array.getDimension(R.styleable.CornerClipImageView_tlCornerRadius, allCornerRadius)
        trCornerRadius =
            array.getDimension(R.styleable.CornerClipImageView_trCornerRadius, allCornerRadius)
        blCornerRadius =
            array.getDimension(R.styleable.CornerClipImageView_blCornerRadius, allCornerRadius)
        brCornerRadius =
            array.getDimension(R.styleable.CornerClipImageView_brCornerRadius, allCornerRadius)
        array.recycle()
        CornerClipAttrsBinder.bindColorAttrsRes(this)
    }

    override fun draw(canvas: Canvas) {
        if (canvas == null) {
            super.draw(canvas)
            return
        }

        // The path is reset and rebuilt on each draw, because addRoundRect appends and width and
        // height may change between passes.
        clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        // Radii go as x,y pairs in clockwise order from top-left: top-left, top-right,
        // bottom-right, bottom-left.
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
            // save and restore bound the clip to this draw, so the canvas passed in is handed back
            // unclipped.
            it.save()
            it.clipPath(clipPath)
            super.draw(canvas)
            it.restore()
        }
    }
}
