/*
 * A ListView adapter for Advertise items that uses a single row type. getView inflates the normal
 * ad layout once, wraps it in an exposure view, and keeps the holder under the
 * R.id.tag_multi_type_advertise tag. The plain tag holds the row's current position. One shared
 * click listener reads both tags back and passes the item to the holder's onItemClick. The holder
 * fills the title, subtitle and icon and registers exposure data. A click records traffic info,
 * opens the advertise through AdvertiseNavigator and logs a click event. Each method first offers
 * the call to its class's static thunder via ThunderUtil and returns early if that takes it.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.AdvertiseNavigator
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.UserPageTracingInfo
import com.netease.cbg.tracker.widget.ExposureView
import com.netease.cbg.util.ExposureHelper
import com.netease.cbgbase.adapter.AbsAdapter
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.ImageLoader
import exposure.ExposureRecorder
import tracing.ClickEvents

class MultiTypeAdvertiseAdapter(context: Context) : AbsAdapter<Advertise>(
    context
) {
    /**
     * One listener instance serves all rows, so it depends on getView having set both the keyed
     * holder tag and the plain position tag on the clicked view.
     */
    private val onItemClickListener = View.OnClickListener { v ->
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(MultiTypeAdvertiseAdapter::class.java, View::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, v), classes, null, thunder, true, 492)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, v), classes, null, thunder, true, 492)
                return@OnClickListener
            }
        }
        ThunderUtil.canTrace(492)
        val holder = v?.getTag(R.id.tag_multi_type_advertise) as BaseMultiTypeAdViewHolder
        // The position comes from the plain tag, which getView rewrites on every bind, so a
        // recycled row reports the position it currently shows.
        val position = v.tag as Int
        // Positions outside the current data are ignored. For example, with count 3, a tag of 3 or
        // -1 returns without any action.
        if (position < 0 || position > count - 1) {
            return@OnClickListener
        }
        // Traffic info is handed on before the holder navigates, so the page opened by the click
        // can read it.
        UserPageTracingInfo.passTrafficInfoToCertainPage(
            v.context,
            "f_front_page_ad_data"
        )
        val item = getItem(position)
        holder.onItemClick(item, position)
    }

    /**
     * With one type, every convertView that comes back can be assumed to carry a
     * BaseMultiTypeAdViewHolder under the keyed tag, which the else branch relies on.
     */
    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        var view: View? = view
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, View::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(
                        position,
                        view,
                        parent
                    ), classes, this, thunder, false, 491
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(
                        position,
                        view,
                        parent
                    ), classes, this, thunder, false, 491
                ) as View
            }
        }
        ThunderUtil.canTrace(491)
        val holder: BaseMultiTypeAdViewHolder
        if (view == null) {
            val inflated = LayoutInflater.from(mContext).inflate(R.layout.layout_item_advertise_normal, null)
            // 包装为曝光视图，作为列表项的根视图
            val normal = AdvertiseHolderNormal(ExposureHelper.createExposureView(inflated))
            // The holder's view becomes the row root. The tags and the click listener are placed
            // on the same view that later returns as convertView.
            view = normal.mView
            view.setTag(R.id.tag_multi_type_advertise, normal)
            holder = normal
        } else {
            holder = view.getTag(
                R.id.tag_multi_type_advertise
            ) as BaseMultiTypeAdViewHolder
        }
        val advertise = getItem(position)
        // The position goes in the default tag slot, separate from the keyed holder tag, so the
        // two never overwrite each other.
        view.tag = position
        view.setOnClickListener(onItemClickListener)
        holder.bind(advertise)
        return view
    }

    /**
     * Base holder whose bind does nothing and whose onItemClick only runs the hook check. Row
     * behavior comes from subclasses that override both.
     */
    open class BaseMultiTypeAdViewHolder(view: View) : AbsViewHolder(
        view
    ) {
        open fun bind(advertise: Advertise?) {}
        open fun onItemClick(item: Advertise, position: Int) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>?>(Advertise::class.java, Int::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(item, position),
                        classes,
                        this,
                        thunder,
                        false,
                        496
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(item, position),
                        classes,
                        this,
                        thunder,
                        false,
                        496
                    )
                    return
                }
            }
            ThunderUtil.canTrace(496)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    class AdvertiseHolderNormal(view: View) :
        BaseMultiTypeAdViewHolder(view) {
        /**
         * Holds the view the holder was built with; in getView this is the exposure wrapper, which
         * bind checks by type.
         */
        private var contentView: View = view
        private val mTvTitle: TextView = findViewById(R.id.tv_title) as TextView
        private val mTvSubtitle: TextView = findViewById(R.id.tv_sub_title) as TextView
        private val mIvGame: ImageView = findViewById(R.id.iv_game) as ImageView
        override fun bind(advertise: Advertise?) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>?>(Advertise::class.java)
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(advertise), classes, this, thunder, false, 494
                    )
                ) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(advertise), classes, this, thunder, false, 494)
                    return
                }
            }
            ThunderUtil.canTrace(494)
            // A null advertise leaves a recycled row showing the previous item's text and icon.
            if (advertise == null) {
                return
            }
            // 设置标题
            mTvTitle.text = advertise.title

            // 设置副标题
            mTvSubtitle.text = advertise.content

            // 加载游戏图标
            ImageLoader.getInstance().loadImage(mIvGame, advertise.icon)
            // Exposure data is bound and tracking started only when the root really is an
            // ExposureView.
            if (contentView is ExposureView) {
                ExposureRecorder.getInstance().bindData(contentView, ExposureHelper.createExposureData(advertise))
                ExposureHelper.startExposure(contentView)
            }
        }

        override fun onItemClick(item: Advertise, position: Int) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>?>(Advertise::class.java, Int::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(item, position), classes, this,
                        thunder, false, 495
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(item, position), classes, this, thunder,
                        false, 495
                    )
                    return
                }
            }
            ThunderUtil.canTrace(495)
            // The click label joins type and id with a pipe; for example, a type of 2 and an id of
            // 15 give "2|15".
            AdvertiseNavigator.getInstance().launch(mContext, item)
            ClickTracker.getInstance().traceClick(
                contentView,
                ClickEvents.ADVERTISE_CLICK,
                item.advertise_type.toString() + "|" + item.id
            )
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * The adapter's thunder is separate from the one in each holder class, so each can be set on
     * its own.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
