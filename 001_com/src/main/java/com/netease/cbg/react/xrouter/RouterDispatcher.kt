package com.netease.cbg.react.xrouter

import android.content.Context
import com.facebook.react.bridge.Callback
import com.netease.loginapi.DispatchCallback
import com.netease.loginapi.DispatchInfo
import com.netease.loginapi.RouterHandler
import org.json.JSONObject

/**
 * The React Native router's table: each route url has a factory of its handler (a fresh handler
 * for every dispatch) and may have a callback that hears of it.
 */
open class RouterDispatcher {
    private val handlers = HashMap<String, () -> RouterHandler>()
    private val callbacks = HashMap<String, DispatchCallback>()

    fun registerHandler(url: String, factory: () -> RouterHandler) {
        handlers[url] = factory
    }

    fun registerCallback(url: String, callback: DispatchCallback) {
        callbacks[url] = callback
    }

    /**
     * Runs the route url; false, with errorCallback told, when nothing is registered for it.
     */
    fun dispatch(context: Context, url: String, passObj: JSONObject, callback: Callback?, errorCallback: Callback?): Boolean {
        val listener = callbacks[url]
        listener?.onDispatch(DispatchInfo(url, passObj))
        val factory = handlers[url]
        factory?.invoke()?.dispatch(context, url, passObj, callback, errorCallback)
        if (listener == null && factory == null) {
            errorCallback?.invoke("no route: $url")
            return false
        }
        return true
    }
}
