package com.netease.cbg.http.cbgapi

import android.app.Activity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.network.requestJson
import org.json.JSONObject

/**
 * The game's server lists that depend on the user, asked of the game's CGI.
 */
object ServerListApi {

    /**
     * The servers where the signed-in user has roles: the reply's "server_list" holds them as
     * {areaid, area_name, serverid, server_name}. Null when the request fails; no error toast,
     * the picker simply shows no such chips.
     */
    suspend fun getUserServers(activity: Activity, productFactory: ProductFactory): JSONObject? {
        return productFactory.getHttp().requestJson(activity, "user_server_list.py",
                showErrorToast = false)
    }
}
