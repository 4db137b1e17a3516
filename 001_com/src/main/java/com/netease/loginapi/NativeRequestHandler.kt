package com.netease.loginapi

import android.content.Context
import com.facebook.react.bridge.Callback
import com.netease.cbg.config.ConfigManager
import com.netease.cbgbase.net.HttpClient
import com.netease.cbgbase.net.HttpHandler
import org.json.JSONObject

/**
 * "network/netive_request": a request of the React Native page sent by the app (with its
 * session) to url, a path on the app's server or an absolute url, by method (GET by default) with
 * the string params. Answers the reply's body, or the error callback when no reply came.
 */
class NativeRequestHandler : RouterHandler {
    override fun dispatch(context: Context, url: String, passObj: JSONObject, callback: Callback?, errorCallback: Callback?) {
        val method = if (passObj.optString("method").equals("POST", true)) HttpClient.Method.POST else HttpClient.Method.GET
        val params = HashMap<String, String>()
        passObj.optJSONObject("params")?.let { json -> json.keys().forEach { params[it] = json.optString(it) } }
        ConfigManager.getInstance().mRootHttp.request(method, passObj.optString("url"), params, object : HttpHandler() {
            override fun handleResponse(statusCode: Int, body: String?) {
                if (isHttpOk(statusCode)) callback?.invoke(body) else errorCallback?.invoke("http $statusCode")
            }

            override fun handleFailure(error: Throwable?) {
                errorCallback?.invoke(error?.message)
            }
        })
    }
}
