package com.netease.cbg.react.xrouter

import android.content.Context
import com.facebook.react.bridge.Callback
import com.netease.loginapi.RouterHandler
import org.json.JSONObject

/**
 * One route of the React Native router: it receives the route url and its JSON arguments and
 * answers through the callback, or through the error callback when it fails.
 */
abstract class ConfigBundle : RouterHandler {
    abstract override fun dispatch(
        context: Context,
        url: String,
        passObj: JSONObject,
        callback: Callback?,
        errorCallback: Callback?
    )
}
