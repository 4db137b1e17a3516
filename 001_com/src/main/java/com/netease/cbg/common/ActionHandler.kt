package com.netease.cbg.common

import android.app.Activity
import com.netease.cbg.util.GameClientLauncher
import org.json.JSONObject

/**
 * Runs the action of a tapped message: ext's action_url, a web page (shown under title) or any
 * other link of the app.
 */
object ActionHandler {

    @JvmStatic
    fun handle(activity: Activity, title: String?, from: String?, ext: JSONObject) {
        val actionUrl = ext.optString("action_url")
        if (actionUrl.startsWith("http")) {
            GameClientLauncher.openWebPage(activity, actionUrl, title)
        } else {
            GameClientLauncher.openUrl(activity, actionUrl)
        }
    }
}
