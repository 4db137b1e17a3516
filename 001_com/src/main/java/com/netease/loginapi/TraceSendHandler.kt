/*
 * Turns a bridge call's passObj into a LogEvent for ClickTracker, then calls callback with no
 * arguments.
 */
package com.netease.loginapi

import android.content.Context
import com.facebook.react.bridge.Callback
import com.netease.cbg.common.ClickTracker
import org.json.JSONObject
import tracking.LogEvent

/** "trace/send": tracks the page's event: its type, name and params. */
class TraceSendHandler : RouterHandler {
    override fun dispatch(context: Context, url: String, passObj: JSONObject, callback: Callback?, errorCallback: Callback?) {
        // optString gives an empty string for a missing type or name, so the event is still built.
        val event = LogEvent(passObj.optString("type"), passObj.optString("name"))
        passObj.optJSONObject("params")?.let { json -> json.keys().forEach { event.put(it, json.opt(it)) } }
        ClickTracker.getInstance().track(event)
        callback?.invoke()
    }
}
