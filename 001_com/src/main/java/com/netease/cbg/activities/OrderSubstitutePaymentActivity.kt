package com.netease.cbg.activities

import android.view.View
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.http.cbgapi.OrderApi
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.GlobalConfig
import com.netease.cbgbase.utils.ToastUtil
import com.netease.xyqcbg.net.HttpCallback
import org.json.JSONObject
import tracking.ClickEvents

class OrderSubstitutePaymentActivity {

    /**
     * Starts the pay-for-other share. Only after the order state is accepted does it record the
     * click and ask for the pay-for-other URL of the same order.
     */
    class PayForOtherShareCallback(private val activity: OrderSubstitutePaymentActivity, view: View?) : HttpCallback(activity, true) {
        private val view: View? = view

        override fun onSuccess(result: JSONObject) {
            // When the static thunder hook is set and canDrop accepts the call, dropVoid handles
            // it and the body below never runs.
            val thunder = thunder
            if (thunder != null) {
                val clsArr = arrayOf<Class<*>>(JSONObject::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(result), clsArr, this, thunder, false, 336)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(result), clsArr, this, Companion.thunder, false, 336)
                    return
                }
            }
            ThunderUtil.canTrace(336)
            // If the screen is finishing, the context is gone, or updateOrderState rejects the
            // result, nothing is tracked or fetched.
            if (!this.isActivityFinishing && this.context != null && this.activity.updateOrderState(result)) {
                val clickTracker = ClickTracker.getInstance()
                val eventClone = ClickEvents.PAY_FOR_OTHER_SHARE.clone()
                eventClone.setLabel("请微信好友帮我代付")
                eventClone.addParam("orderid_to_epay", this.activity.mOrder.orderid_to_epay)
                clickTracker.trackClick(this.view, eventClone)
                val api = OrderApi
                val productFactory = this.activity.mProductFactory
                val str = this.activity.mOrder.orderid_to_epay
                api.fetchPayForOtherUrl(productFactory, str, PayForOtherUrlCallback(this.activity))
            }
        }

        class PayForOtherUrlCallback(private val activity: OrderSubstitutePaymentActivity) : HttpCallback(activity, true) {
            override fun onSuccess(result: JSONObject) {
                val thunder = thunder
                if (thunder != null) {
                    val clsArr = arrayOf<Class<*>>(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(result), clsArr, this, thunder, false, 337)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(result), clsArr, this, Companion.thunder, false, 337)
                        return
                    }
                }
                ThunderUtil.canTrace(337)
                if (!this.isActivityFinishing && this.context != null) {
                    val payForOtherUrl = result.optString("pay_for_other_url")
                    // optString gives an empty string when the key is absent, so a missing URL and
                    // an empty URL both end in the toast.
                    if (payForOtherUrl.isNullOrEmpty()) {
                        ToastUtil.show(this.context, "参数异常")
                        return
                    }
                    // Without an equip icon the share stops silently, with no toast.
                    val iconUrl = this.activity.mEquip.icon ?: return
                    GlobalConfig.loadImage(iconUrl, ShareBitmapCallback(this.activity, iconUrl, payForOtherUrl, this), 500)
                }
            }

            companion object {
                @JvmField
                var thunder: Thunder? = null
            }
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }
}
