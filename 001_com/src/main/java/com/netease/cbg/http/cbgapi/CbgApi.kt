package com.netease.cbg.http.cbgapi

import android.app.Activity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.network.requestJson
import com.netease.cbgbase.net.HttpClient
import org.json.JSONObject

/**
 * The signed-in user's authorizations in a game (user_authority.py): sharing to the game's
 * timeline, personalized recommendation and its labels, the server-configured display options.
 * Each call suspends until the reply is in and gives the whole authorization state, or null when
 * the request failed (the error is shown in a toast).
 */
object CbgApi {
    private const val PATH = "user_authority.py"

    suspend fun fetchConfig(activity: Activity, productFactory: ProductFactory): JSONObject? {
        return request(activity, productFactory, mapOf("act" to "get_config"), HttpClient.Method.GET)
    }

    /** Turns the authorization [type] on or off. */
    suspend fun updateAuthority(activity: Activity, productFactory: ProductFactory, type: String,
                                isOpen: Boolean): JSONObject? {
        val params = mapOf("act" to "update", "type" to type, "is_open" to if (isOpen) "1" else "0")
        return request(activity, productFactory, params, HttpClient.Method.POST)
    }

    /** Sets the entries of the authorization group [type] named in [value] ({key: on}). */
    suspend fun updateAuthorityGroup(activity: Activity, productFactory: ProductFactory, type: String,
                                     value: JSONObject): JSONObject? {
        val params = mapOf("act" to "update_group", "type" to type, "value" to value.toString())
        return request(activity, productFactory, params, HttpClient.Method.POST)
    }

    private suspend fun request(activity: Activity, productFactory: ProductFactory,
                                params: Map<String, String>, method: HttpClient.Method): JSONObject? {
        return productFactory.getHttp().requestJson(activity, PATH, params, method)
    }
}
