/*
 * Places an order for a SKU and, when the order comes back, starts the payment screen for it.
 * addOrder runs its work in a coroutine on the main dispatcher: it creates the order through
 * IvasApi, logs an analytics event, and then builds a PayInfo from the order id and biz type to
 * hand to PayLauncher.
 */
package com.netease.xyqcbg.ivas.viewmodel

import android.app.Activity
import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.http.cbgapi.IvasApi
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.pay.PayInfo
import com.netease.cbg.pay.PayLauncher
import com.netease.cbgbase.utils.ToastUtil
import com.netease.xyqcbg.ivas.model.IvasOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BargainHistoryPayVM(
    private val mContext: Context,
    private val mProductFactory: ProductFactory
) {

    companion object {
        // Patch hook; when set, calls may be redirected through ThunderUtil
        @JvmField
        var thunder: Thunder? = null
    }

    fun addOrder(skuId: String) {
        // If thunder is set and canDrop allows it, the call is handed to dropVoid and none of the
        // ordering below runs.
        if (thunder != null) {
            val argsType = arrayOf<Class<*>>(
                String::class.java
            )
            val args = arrayOf<Any?>(
                skuId
            )
            if (ThunderUtil.canDrop(args, argsType, this, thunder!!, false, 18476)) {
               ThunderUtil.dropVoid(args, argsType, this, thunder!!, false, 18476)
               return
            }
        }
        GlobalScope.launch(Dispatchers.Main) {
            val order = IvasApi.createOrder<IvasOrder>(
                mProductFactory, skuId
            )
            // A null order means creation failed, so the user gets a toast and the let block below
            // is skipped.
            if (order == null) {
                ToastUtil.show(mContext, "下单失败")
            }
            order?.let {
                BikeHelper.logEvent("trade_history_query_times_change")
                val payInfo = PayInfo("", mProductFactory.payAppId)
                payInfo.payMode = 3
                payInfo.orderId = order.order_id
                payInfo.bizType = order.biz_type
                // mContext must be an Activity, because it is cast here, and PayLauncher needs
                // that Activity to start payment.
                PayLauncher.start(mContext as Activity, payInfo, 6)
            }
        }
    }

}
