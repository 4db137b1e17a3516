package com.netease.cbg.activities

import android.os.Bundle
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.me.RemoteListBinder
import com.netease.cbg.models.Order
import com.netease.cbg.network.CbgAsyncHttpResponseHandler
import org.json.JSONObject

/**
 * One order of the user (extra "extra_order_info", an Order): its number and total price, then its
 * item and state from app-api/order.py act=get_order_info (state 1 payable, 2 or 6 done, else
 * expired).
 */
class OrderDetailActivity : CbgBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        setupToolbar()
        setTitle("订单详情")
        val order = intent.getParcelableExtra<Order>("extra_order_info") ?: return finish()
        findViewById<TextView>(R.id.tv_order_id)!!.text = "订单号：" + order.orderid_to_epay
        findViewById<TextView>(R.id.tv_order_price)!!.text = "总价：" + RemoteListBinder.priceText(order.price_total)
        val params = hashMapOf("orderid_to_epay" to order.orderid_to_epay)
        mProductFactory?.Http?.get("app-api/order.py?act=get_order_info", params, object : CbgAsyncHttpResponseHandler(this) {
            override fun onSuccess(result: JSONObject) {
                findViewById<TextView>(R.id.tv_order_equip)!!.text = result.optJSONObject("equip")?.optString("equip_name")
                findViewById<TextView>(R.id.tv_order_status)!!.text = when (result.optInt("order_status")) {
                    1 -> "待支付"
                    2, 6 -> "已完成"
                    else -> "已过期"
                }
            }
        })
    }
}
