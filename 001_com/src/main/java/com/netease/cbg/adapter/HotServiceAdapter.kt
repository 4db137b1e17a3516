/*
 * Feeds Advertise entries into a list of hot-service tiles. Each tile gets an icon, a shortened
 * title, exposure tracking that may be bound or null, and one shared click listener. The listener
 * reads the Advertise back from the clicked view's tag and may defer the click until after login.
 * It then passes traffic info to the page, launches the advertise and records a click event.
 * setDatas only forwards to the base adapter, after the ThunderUtil check that heads every method.
 */
package com.netease.cbg.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.AdvertiseLauncher
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.common.LoginInformation
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.UserPageTracingInfo
import com.netease.cbg.util.TrackUtil
import com.netease.cbgbase.adapter.BaseListAdapter
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.ImageHelper
import com.netease.xyqcbg.adapter.ViewHolder
import com.netease.xyqcbg.widget.AdvertiseBanner
import exposure.ExposureManager
import tracking.ClickEvents

class HotServiceAdapter(context: Context) : BaseListAdapter<Advertise>(context) {
    /**
     * One listener instance is shared by every row; it captures the constructor's context, which
     * onItemClick later casts to Activity.
     */
    private val clickListener: View.OnClickListener

    init {
        clickListener = View.OnClickListener { v: View -> onItemClick(context, v) }
    }

    public override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if (thunderHandle != null) {
            val clsArr = arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType,
                View::class.java,
                ViewGroup::class.java
            )
            val args = arrayOf<Any?>(position, convertView, parent)
            // If ThunderUtil.canDrop accepts the call for id 479, the view returned by
            // ThunderUtil.drop replaces the normal binding.
            if (ThunderUtil.canDrop(args, clsArr, this, thunderHandle, false, 479)) {
                return ThunderUtil.drop(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    479
                ) as View
            }
        }
        ThunderUtil.canTrace(479)
        var convertView = convertView
        if (convertView == null) {
            // Rows are inflated once with no parent and keep a ViewHolder in their tag; a reused
            // convertView skips straight to rebinding.
            convertView =
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_item_home_hot_service, null)
            convertView.tag = ViewHolder(convertView)
        }
        val holder = convertView!!.getTag() as ViewHolder
        val item = mDatas[position]
        // Exposure binding is redone on every call. An item whose extraConfig sets
        // support_exposure gets an advertise event titled with its own title, and any other item
        // binds null.
        if (item.extraConfig.optBoolean("support_exposure", false)) {
            ExposureManager.getInstance().bind(
                holder.mView,
                TrackUtil.buildAdvertiseEvent(item).apply {
                    setTitle(item.title)
                }
            )
        } else {
            ExposureManager.getInstance().bind(holder.mView, null)
        }
        holder.mView.setVisibility(View.VISIBLE)
        ImageHelper.getInstance().load(
            ImageHelper.ImageRequest(holder.getIconView(), item.icon)
                .build()
        )
        // Long titles are cut to five characters
        var title: String = item.title
        // Example: a seven-character title keeps its first five characters followed by "...",
        // while a title of five or fewer characters is shown unchanged.
        if (title.length > 5) {
            title = title.substring(0, 5) + "..."
        }
        holder.getTitleView().setText(title)
        // The item is stored with the layout id as tag key so onItemClick can recover it from
        // whichever view was clicked; rebinding a reused row overwrites it.
        holder.mView.setTag(R.layout.layout_item_home_hot_service, item)
        holder.mView.setOnClickListener(clickListener)
        return convertView
    }

    override fun setDatas(datas: List<Advertise>?) {
        if (thunderHandle != null) {
            val clsArr = arrayOf<Class<*>?>(List::class.java)
            val args = arrayOf<Any?>(datas)
            if (ThunderUtil.canDrop(args, clsArr, this, thunderHandle, false, 478)) {
                ThunderUtil.dropVoid(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    478
                )
                return
            }
        }
        ThunderUtil.canTrace(478)
        super.setDatas(datas)
    }

    companion object {
        // Patch handle that ThunderUtil checks before each method body runs
        @JvmField
        var thunderHandle: Thunder? = null
        private fun performItemClick(v: View) {
            if (thunderHandle != null) {
                val clsArr = arrayOf<Class<*>?>(View::class.java)
                val args = arrayOf<Any?>(v)
                // Static methods pass null as the receiver and true as the static flag to
                // ThunderUtil.
                if (ThunderUtil.canDrop(
                        args,
                        clsArr,
                        null,
                        thunderHandle,
                        true,
                        480
                    )
                ) {
                    ThunderUtil.dropVoid(
                        args,
                        clsArr,
                        null,
                        thunderHandle,
                        true,
                        480
                    )
                    return
                }
            }
            ThunderUtil.canTrace(480)
            // performClick runs the view's own click listener, which leads back into onItemClick
            // for the item tagged on the view at that moment.
            v.performClick()
        }

        private fun onItemClick(context: Context, view: View) {
            if (thunderHandle != null) {
                val clsArr =
                    arrayOf<Class<*>?>(Context::class.java, View::class.java)
                val args = arrayOf<Any?>(context, view)
                if (ThunderUtil.canDrop(
                        args,
                        clsArr,
                        null,
                        thunderHandle,
                        true,
                        481
                    )
                ) {
                    ThunderUtil.dropVoid(
                        args,
                        clsArr,
                        null,
                        thunderHandle,
                        true,
                        481
                    )
                    return
                }
            }
            ThunderUtil.canTrace(481)
            val item = view.getTag(R.layout.layout_item_home_hot_service) as Advertise
            // Only items whose extraConfig sets judge_select need login. A logged-out click ends
            // here either way, and nothing is deferred when the view's context is not a
            // CbgBaseActivity.
            if (item.extraConfig.optBoolean("judge_select", false)) {
                if (!LoginInformation.getInstance().isLogin()) {
                    // Repeat the click once the user has logged in
                    if (view.getContext() is CbgBaseActivity) {
                        (view.getContext() as CbgBaseActivity).runAfterLogin {
                            performItemClick(
                                view
                            )
                        }
                    }
                    return
                }
            }
            // The context handed to the adapter must be an Activity, or this cast throws
            // ClassCastException.
            UserPageTracingInfo.Companion.passTrafficInfoToCertainPage(
                context as Activity, "f_home_hot_service"
            )
            item.tid = ""
            AdvertiseLauncher().launch(
                view.getContext(),
                item
            )
            // The HOT_SERVICE_CLICK template is cloned, and the copy receives the pass-through
            // data, the title and action_url before being tracked.
            val builder = ClickEvents.HOT_SERVICE_CLICK.clone()
            AdvertiseBanner.appendPassThroughLog(builder, item)
            ClickTracker.getInstance().trackClick(
                view,
                builder.setTitle(
                    item.title
                )
                    .addParam("action_url", item.url)
            )
        }
    }
}
