package com.netease.cbg.http.cbgapi

import com.netease.cbg.CbgApp
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.network.requestJson
import com.netease.cbgbase.net.HttpClient
import org.json.JSONObject

/**
 * The tags a seller may put in an item's custom description.
 */
object DiyTagApi {

    /** The reply of diy_tag.py (tags in "data"), or null when the request failed. */
    suspend fun fetchTags(product: ProductFactory?, orderSN: String?, serverid: String): JSONObject? {
        val params = mapOf("act" to "get_tags", "game_ordersn" to (orderSN ?: ""), "serverid" to serverid)
        return product?.getHttp()?.requestJson(CbgApp.getContext(), "app-api/diy_tag.py", params, HttpClient.Method.GET, showErrorToast = false)
    }
}
