package com.netease.cbg.http.cbgapi

import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.HttpCallback

/**
 * Requests about one order of the user, keyed by its epay order id.
 */
object OrderApi {
    private const val ORDER_PATH = "app-api/order.py"

    /** The order's state, price, time left to pay and item. */
    fun getOrderInfo(productFactory: ProductFactory, orderidToEpay: String?, callback: HttpCallback) {
        val params = HashMap<String, String>()
        params["act"] = "get_order_info"
        params["orderid_to_epay"] = orderidToEpay ?: ""
        productFactory.getHttp().get(ORDER_PATH, params, callback)
    }

    /** The page a friend opens to pay this order (pay_for_other_url). */
    fun fetchPayForOtherUrl(productFactory: ProductFactory, orderidToEpay: String?, callback: HttpCallback) {
        val params = HashMap<String, String>()
        params["act"] = "get_pay_for_other_url"
        params["orderid_to_epay"] = orderidToEpay ?: ""
        productFactory.getHttp().get(ORDER_PATH, params, callback)
    }
}
