/*
 * A RecyclerView adapter that shows a vertical list of pictures built entirely in code. Each row
 * is a vertical LinearLayout holding an ImageView with id 1 and a 4dp spacer. onBindViewHolder
 * loads the thumbnail, or the full image when there is no thumbnail, through an ImageLoadCallback,
 * which switches the ImageView between placeholder and loaded states. Clicks go through the static
 * onImageClick to the optional OnItemClickListener along with the position. Every override first
 * offers the call to the static thunder via ThunderUtil and returns the hook's result when canDrop
 * accepts it.
 */
package com.netease.cbg.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.httpmodels.EquipDetailPicInfo
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbgbase.utils.DensityUtil
import theme.DarkModeChecker

class PureImageAdapter : RecyclerView.Adapter<PureImageAdapter.ViewHolder>() {
    /**
     * Null counts as empty: getItemCount returns 0 and binding does nothing.
     */
    private var contents: List<EquipDetailPicInfo.ContentsBean>? = null
    private var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(ViewHolder::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(holder, position), classes, this, thunder, false, 499
                )
            ) {
                ThunderUtil.dropVoid(arrayOf<Any?>(holder, position), classes, this, thunder, false, 499)
                return
            }
        }
        ThunderUtil.canTrace(499)
        val list = contents
        if (list != null) {
            val imageView: ImageView = holder.imageView
            // The thumbnail URL is preferred; only a null thumbnail falls back to the full image
            // URL.
            val thumbnail = list[position].getThumbnail()
            val url = thumbnail ?: list[position].getImage()
            // A new callback is created on each bind, tied to this row's ImageView, so placeholder
            // and bitmap sizing apply to the right view.
            ImageLoader.getInstance().loadBitmap(url, ImageLoadCallback(imageView))
            // The lambda captures the position at bind time and replaces the previous row's
            // listener, so a recycled view reports its new position.
            imageView.setOnClickListener { v: View? ->
                onImageClick(this, position, v)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(parent, viewType), classes, this, thunder, false, 497
                )
            ) {
                return ThunderUtil.drop(arrayOf<Any?>(parent, viewType), classes, this, thunder, false, 497) as ViewHolder
            }
        }
        ThunderUtil.canTrace(497)
        val linearLayout = LinearLayout(parent.context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val imageView = ImageView(parent.context)
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imageView.background = DarkModeChecker.getDrawable(
            parent.context, R.color.contentGrayColor
        )
        // The ViewHolder looks the image up by this same id, so the two values must change
        // together.
        imageView.id = 1
        // The spacer adds a fixed 4dp gap below each image.
        val view = View(parent.context)
        view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(parent.context, 4f))
        linearLayout.addView(imageView)
        linearLayout.addView(view)
        return ViewHolder(linearLayout)
    }

    override fun getItemCount(): Int {
        // This hook call has no arguments, so it passes an empty array and null types.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls<Any>(0), null, this, thunder, false, 498
            )
        ) {
            return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 498) as Int
        }
        ThunderUtil.canTrace(498)
        val list = contents
        return list?.size ?: 0
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Only the reference is replaced here; no notify call is made, so the caller must refresh the
     * adapter to show new contents.
     */
    fun setContents(contents: List<EquipDetailPicInfo.ContentsBean>?) {
        this.contents = contents
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView

        init {
            // The !! throws if the row lacks a view with id 1; onCreateViewHolder always adds one.
            imageView = view.findViewById<ImageView>(1)!!
        }
    }

    companion object {
        /**
         * Static helper that takes the adapter explicitly. Its hook call passes a null receiver
         * and true, as the other adapter's listener does.
         */
        private fun onImageClick(adapter: PureImageAdapter, position: Int, view: View?) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>?>(
                    PureImageAdapter::class.java,
                    Int::class.javaPrimitiveType,
                    View::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(adapter, position, view), classes, null, thunder, true, 500
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(adapter, position, view), classes, null, thunder,
                        true, 500
                    )
                    return
                }
            }
            ThunderUtil.canTrace(500)
            // The listener is read at click time, so one set after binding still takes effect, and
            // with none set the click is ignored.
            val listener = adapter.itemClickListener
            if (listener != null) {
                listener.onItemClick(position)
            }
        }

        /**
         * Shared by all adapter instances and null unless assigned elsewhere.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
