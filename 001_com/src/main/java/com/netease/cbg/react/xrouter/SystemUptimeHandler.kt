/*
 * Answers a bridge request with the time since boot: dispatch reads SystemClock.uptimeMillis and
 * passes it to the success callback as a map entry, or only logs when no callback was given.
 */
package com.netease.cbg.react.xrouter

import android.content.Context
import android.os.SystemClock
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.netease.cbgbase.common.LogHelper
import org.json.JSONObject

class SystemUptimeHandler : ConfigBundle() {
    override fun dispatch(
        context: Context,
        url: String,
        passObj: JSONObject,
        callback: Callback?,
        errorCallback: Callback?
    ) {
        val systemUptime = SystemClock.uptimeMillis()
        if (callback != null) {
            callback.invoke(
                Arguments.createMap().apply {
                    // The millisecond count is sent as a double because the bridge map offers no
                    // long type.
                    putDouble("system_uptime", systemUptime.toDouble())
                }
            )
        } else {
            LogHelper.d("GET_SYSTEM_UPTIME", "callback is null")
        }
    }
}
