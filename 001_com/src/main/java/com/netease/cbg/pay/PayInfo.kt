package com.netease.cbg.pay

import java.io.Serializable

/**
 * What the cashier pays: an order of the app ([orderId], its [bizType]) under the game's pay
 * app id; [payMode] 3 pays a value-added service order.
 */
class PayInfo(var payUrl: String, var appId: String) : Serializable {
    var payMode: Int = 0
    var orderId: String? = null
    var bizType: String? = null
}
