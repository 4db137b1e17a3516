/*
 * Shows wallet service entries, one row per Advertise, and handles taps on them. getView inflates
 * or reuses a row and binds it by item type. Epay rows get a fixed icon and a balance-arrival
 * hint, timeCard rows get a fixed icon, and other items get their remote icon and a red point.
 * Taps go through a shared listener to onItemClick, which reads the Advertise from the row's tag.
 * For epay, EpayJumpCallback opens the returned URL and records the current balance, so the hint
 * stays hidden until the balance changes.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.helper.TimeCardHelper
import com.netease.cbg.http.cbgapi.WalletPayApi
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.GameClientLauncher
import com.netease.cbgbase.adapter.AbsListAdapter
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.ImageHelper
import com.netease.cbgbase.utils.DimenUtil
import com.netease.cbgbase.utils.ToastUtil
import com.netease.xyqcbg.net.HttpCallback
import org.json.JSONObject
import tracking.ClickEvents

class WalletServerAdapter(context: Context, val productFactory: ProductFactory) :
    AbsListAdapter<Advertise>(context) {

    /**
     * Read from the wallet info on every access and not cached.
     */
    private val queryBalance: Long
        get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 521)) {
                return (ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 521) as Long)
            }
            ThunderUtil.canTrace(521)
            return productFactory.getWalletInfo().getBalance()
        }

    /**
     * Scans all items on each access; an empty list gives false.
     */
    private val hasAppStoreAd: Boolean
        get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 518)) {
                return (ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 518) as Boolean)
            }
            ThunderUtil.canTrace(518)
            for (ad in datas) {
                if (ad.title.contains("App Store")) {
                    return true
                }
            }
            return false
        }

    /**
     * Shows the hint when the balance is positive and differs from the last recorded one. For
     * example, 500 with none recorded shows it, 500 with 500 recorded hides it, and 0 hides it
     * always.
     */
    private fun updateArrivalHint(holder: ViewHolder) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(ViewHolder::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(holder), cs, this, thunder, false, 520)) {
                ThunderUtil.dropVoid(arrayOf<Any>(holder), cs, this, thunder, false, 520)
                return
            }
        }
        ThunderUtil.canTrace(520)
        val balance = queryBalance
        val lastBalance = productFactory.getUserPreferences().lastNotifiedBalance.get()
        val hasBalanceChange = balance > 0 && (lastBalance == null || lastBalance != balance)
        if (hasBalanceChange) {
            holder.flagView.visibility = View.VISIBLE
            holder.flagView.text = "钱到账啦"
        } else {
            holder.flagView.visibility = View.GONE
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, View::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(position, convertView, parent), cs, this, thunder, false, 519)) {
                return ThunderUtil.drop(arrayOf<Any?>(position, convertView, parent), cs, this, thunder, false, 519) as View
            }
        }
        ThunderUtil.canTrace(519)
        val item = getItem(position)
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wallet_server_layout, parent, false)
            holder = ViewHolder(view)
            // The listener, the holder tag and the height are set only on newly inflated rows;
            // recycled rows keep them.
            holder.mView.setOnClickListener(onItemClickListener)
            view.setTag(R.layout.item_wallet_server_layout, holder)
            // The 75dp height applies only to rows created while an App Store title is present.
            if (hasAppStoreAd) {
                val lp = holder.mView.layoutParams
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = DimenUtil.dip2px(context, 75f)
            }
        } else {
            view = convertView
            holder = view.getTag(R.layout.item_wallet_server_layout) as ViewHolder
        }
        // onItemClick casts this tag to Advertise, so it is reset on every bind.
        holder.mView.tag = item
        holder.nameView.text = item.title
        // Both are hidden first so a recycled row drops them, and the branches below show them
        // again where needed.
        holder.flagView.visibility = View.GONE
        holder.redPointView.visibility = View.GONE
        if (item.type == "epay") {
            ImageHelper.getInstance().displayResource(holder.iconView, R.drawable.icon_wallet_server_epay)
            updateArrivalHint(holder)
        } else if (item.type == "timeCard") {
            ImageHelper.getInstance().displayResource(holder.iconView, R.drawable.icon_wallet_time_card_flag)
        } else {
            ImageHelper.getInstance().display(holder.iconView, item.icon)
            holder.redPointView.visibility =
                if (productFactory.getAdvertiseManager().hasRedPoint(item!!)) View.VISIBLE else View.GONE
        }
        return view
    }

    /**
     * Caches the row's child views and is stored on the row under the layout id key.
     */
    inner class ViewHolder(mView: View) : AbsViewHolder(mView) {
        val iconView: ImageView = mView.findViewById(R.id.iv_icon)
        val nameView: TextView = mView.findViewById(R.id.tv_name)
        val flagView: TextView = mView.findViewById(R.id.tv_flag)
        val redPointView: View = mView.findViewById(R.id.iv_red_point)
    }

    private val onItemClickListener = View.OnClickListener { v ->
        onItemClick(this, context, v)
    }

    /**
     * A non-empty url is opened, the current balance is stored as the last notified one, and the
     * row's flag is hidden at once. A missing or empty url shows a failure toast instead.
     */
    class EpayJumpCallback(
        private val callbackContext: Context,
        val adapter: WalletServerAdapter,
        val view: View
    ) : HttpCallback(callbackContext) {
        override fun onSuccess(result: JSONObject) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(JSONObject::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(result), cs, this, thunder, false, 523)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(result), cs, this, thunder, false, 523)
                    return
                }
            }
            ThunderUtil.canTrace(523)
            if (!TextUtils.isEmpty(result.optString("url"))) {
                GameClientLauncher.openUrl(callbackContext, result.optString("url"))
                adapter.productFactory.getUserPreferences().lastNotifiedBalance.set(adapter.queryBalance)
                view.findViewById<View>(R.id.tv_flag).visibility = View.GONE
            } else {
                ToastUtil.show(callbackContext, "跳转失败")
            }
        }

        companion object {
            // Hotfix hook: when set, onSuccess may be redirected.
            @kotlin.jvm.JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {

        /**
         * Epay asks for a wallet URL asynchronously, timeCard opens the time card screen, and any
         * other item is marked clicked and opened, and the wallet tools red point is cleared. Each
         * branch then tracks a click labelled with the title, using the new or old event by wallet
         * style.
         */
        @JvmStatic
        private fun onItemClick(adapter: WalletServerAdapter, context: Context, view: View) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(WalletServerAdapter::class.java, Context::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(adapter, context, view), cs, null, thunder, true, 522)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(adapter, context, view), cs, null, thunder, true, 522)
                    return
                }
            }
            ThunderUtil.canTrace(522)
            val advertise = view.tag as Advertise
            if (advertise.type == "epay") {
                WalletPayApi.requestUrl(adapter.productFactory, "walletEpay",
                    EpayJumpCallback(context, adapter, view))
            } else if (advertise.type == "timeCard") {
                TimeCardHelper.openTimeCard(context, adapter.productFactory)
            } else {
                adapter.productFactory.getAdvertiseManager().markClicked(advertise)
                adapter.productFactory.getAdvertiseManager().open(adapter.mContext, advertise)
                BikeHelper.clearRedPoint("KEY_WALLET_TOOLS_RED_POINT")
            }
            if (adapter.productFactory.isNewWalletStyle()) {
                ClickEvents.walletServiceClickNew.clone().withLabel(advertise.title)
                    .let { ClickTracker.getInstance().trackClick(view, it) }
            } else {
                ClickEvents.walletServiceClick.clone().withLabel(advertise.title)
                    .let { ClickTracker.getInstance().trackClick(view, it) }
            }
        }

        // Hotfix hook: when set, calls of this adapter may be redirected.
        @kotlin.jvm.JvmField
        var thunder: Thunder? = null
    }
}
