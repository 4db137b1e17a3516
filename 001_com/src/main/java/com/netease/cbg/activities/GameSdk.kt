package com.netease.cbg.activities

import com.netease.cbg.CbgApp
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.Test
import com.netease.cbgbase.net.HttpClient
import com.netease.cbgbase.net.HttpHandler

/**
 * The game's side of the channel sign-in, as the test pages use it: the current game and the
 * client of its game server, whose root is "<product>/cbg-center/" under the server address
 * setting.
 */
object GameSdk {

    private val apiClient = ApiClient()

    /** The current game's identifier, or "" when none is chosen. */
    fun getProduct(): String = ProductFactory.getCurrent()?.getIdentifier() ?: ""

    /** The current game's name, or "" when none is chosen. */
    fun getGameName(): String = ProductFactory.getCurrent()?.getGameName() ?: ""

    fun getApiClient(): ApiClient = apiClient

    class ApiClient {

        /** The game server's root address, ending in "/"; null when no game is chosen. */
        fun getRootUrl(): String? {
            val product = getProduct()
            if (product.isEmpty()) {
                return null
            }
            return Test.getHttpUrlBase(CbgApp.getContext()) + product + "/cbg-center/"
        }

        /** A POST of the params to the full url; it is sent when started. */
        fun post(url: String, params: Map<String, String>, handler: HttpHandler): Request =
            Request(HttpClient.Call(HttpClient.Method.POST, url, params), handler)
    }

    class Request(private val call: HttpClient.Call, private val handler: HttpHandler) {
        fun start() {
            HttpClient.getInstance().execute(call, handler)
        }
    }
}
