package com.netease.cbg.pay

import android.app.Activity
import com.netease.cbgbase.utils.ToastUtil
import com.netease.epay.sdk.core.EpayHelper

/**
 * Opens the epay cashier for an order of the app. The outcome comes back through the cashier's
 * callback; an unfinished payment is told to the user and nothing else changes.
 */
object PayLauncher {
    @JvmStatic
    fun start(activity: Activity, payInfo: PayInfo, requestCode: Int) {
        val orderId = payInfo.orderId
        if (orderId.isNullOrEmpty()) {
            ToastUtil.show(activity, "订单信息有误")
            return
        }
        EpayHelper { event ->
            if (!event.isSucc && !activity.isFinishing) {
                ToastUtil.show(activity, event.desc ?: "支付未完成")
            }
        }.pay(activity, orderId)
    }
}
