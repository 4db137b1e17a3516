package com.netease.cbg.http.cbgapi

import com.netease.cbg.CbgApp
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.network.requestJson
import com.netease.cbgbase.net.HttpClient
import com.netease.cbgbase.utils.JsonUtils
import org.json.JSONObject

/**
 * Requests of the value-added services (ivas): the trade-history query, its orders and records.
 * Each call suspends until the reply is in and gives null when the request failed; the error
 * text is shown in a toast.
 */
object IvasApi {
    const val PATH = "app-api/ivas.py"

    /** Creates an order for the service [skuId]; the reply's "order" as [T]. */
    suspend inline fun <reified T> createOrder(productFactory: ProductFactory, skuId: String): T? {
        val params = HashMap<String, String>()
        params["act"] = "create_order"
        params["sku_id"] = skuId
        val result = request(productFactory, params, HttpClient.Method.POST) ?: return null
        return convert(result.optJSONObject("order") ?: result, T::class.java)
    }

    /** One page of items whose trade history the user queried. */
    suspend fun fetchHistoryEquipList(productFactory: ProductFactory, params: Map<String, String>): JSONObject? {
        return request(productFactory, withAct(params, "query_history_equips"), HttpClient.Method.GET)
    }

    /** One page of the user's payments for the service, as [T]. */
    suspend inline fun <reified T> getRecordList(productFactory: ProductFactory, params: HashMap<String, String>): T? {
        val result = request(productFactory, withAct(params, "pay_record_list"), HttpClient.Method.GET) ?: return null
        return convert(result, T::class.java)
    }

    /** One page of an item's past trades, as [T]. */
    suspend inline fun <reified T> getTransactionList(productFactory: ProductFactory, params: Map<String, String>): T? {
        val result = request(productFactory, withAct(params, "transaction_list"), HttpClient.Method.GET) ?: return null
        return convert(result, T::class.java)
    }

    /** One page of the user's uses of the service. */
    suspend fun fetchUsedRecordList(productFactory: ProductFactory, params: HashMap<String, String>): JSONObject? {
        return request(productFactory, withAct(params, "used_record_list"), HttpClient.Method.GET)
    }

    fun withAct(params: Map<String, String>, act: String): Map<String, String> {
        val all = HashMap<String, String>(params)
        all["act"] = act
        return all
    }

    suspend fun request(productFactory: ProductFactory, params: Map<String, String>, method: HttpClient.Method): JSONObject? {
        return productFactory.getHttp().requestJson(CbgApp.getContext(), PATH, params, method)
    }

    /** The reply itself when a JSONObject is wanted, else the reply read into [cls]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> convert(result: JSONObject, cls: Class<T>): T? {
        if (cls == JSONObject::class.java) {
            return result as T
        }
        return JsonUtils.parse(result.toString(), cls)
    }
}
