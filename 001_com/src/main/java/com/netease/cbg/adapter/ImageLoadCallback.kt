/*
 * Adjusts an ImageView across the two stages of a bitmap load. While loading, it shows a centered
 * placeholder drawable at a fixed 100dp height. Once the bitmap arrives, it stretches the bitmap
 * with FIT_XY and returns the height to wrap_content. Each callback first offers the call to the
 * shared static thunder through ThunderUtil, and skips its own body if canDrop accepts it.
 */
package com.netease.cbg.adapter

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbgbase.utils.DensityUtil
import theme.DarkModeChecker

class ImageLoadCallback internal constructor(private val imageView: ImageView) : ImageLoader.LoadCallback {
    override fun onPlaceholder(drawable: Any?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Any::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(drawable), classes, this, thunder, false, 501
                )
            ) {
                ThunderUtil.dropVoid(arrayOf<Any?>(drawable), classes, this, thunder, false, 501)
                return
            }
        }
        ThunderUtil.canTrace(501)
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        // The ImageView must already carry layout params (PureImageAdapter sets them when creating
        // the row), because the height is written into them directly.
        var layoutParams = imageView.getLayoutParams()
        // A fixed 100dp height keeps the row at a visible size while the drawable is centered
        // without scaling.
        layoutParams.height = DensityUtil.dpToPx(imageView.getContext(), 100f)
        imageView.setLayoutParams(layoutParams)
        imageView.setImageDrawable(
            DarkModeChecker.getDrawable(
                imageView.getContext(), R.drawable.default_placeholder
            )
        )
    }

    override fun onBitmapLoaded(bitmap: Bitmap?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Bitmap::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(bitmap), classes, this, thunder, false, 502
                )
            ) {
                ThunderUtil.dropVoid(arrayOf<Any?>(bitmap), classes, this, thunder, false, 502)
                return
            }
        }
        ThunderUtil.canTrace(502)
        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
        val layoutParams = imageView.getLayoutParams()
        // When the ImageView has adjustViewBounds set, as PureImageAdapter does, wrap_content lets
        // the height follow the bitmap's aspect ratio under the full-width FIT_XY scale.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        imageView.setLayoutParams(layoutParams)
        imageView.setImageBitmap(bitmap)
    }

    /**
     * Shared by every callback instance and null by default, so the hook branches run only after
     * something assigns it.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
