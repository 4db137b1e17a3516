package com.netease.loginapi

import android.content.Context
import com.facebook.react.bridge.Callback
import org.json.JSONObject

/**
 * One route of the React Native router: it gets the route's url and JSON arguments and answers
 * through callback, or through errorCallback when it fails.
 */
interface RouterHandler {
    fun dispatch(context: Context, url: String, passObj: JSONObject, callback: Callback?, errorCallback: Callback?)
}
