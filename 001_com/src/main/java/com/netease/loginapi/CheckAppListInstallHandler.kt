/*
 * Router handler that answers with a JSON string such as {"a.b":true}, telling whether each
 * package named in app_list is installed.
 */
package com.netease.loginapi

import android.content.Context
import com.facebook.react.bridge.Callback
import com.netease.cbg.util.PackageUtil
import org.json.JSONObject

/**
 * "common/check_app_list_install": answers, as JSON text, whether each package of app_list is
 * installed.
 */
class CheckAppListInstallHandler : RouterHandler {
    override fun dispatch(context: Context, url: String, passObj: JSONObject, callback: Callback?, errorCallback: Callback?) {
        val apps = passObj.optJSONArray("app_list")
        val result = JSONObject()
        // A missing app_list makes the loop run zero times, so the callback gets "{}"; a repeated
        // package name ends up as one key.
        for (i in 0 until (apps?.length() ?: 0)) {
            val packageName = apps!!.optString(i)
            result.put(packageName, PackageUtil.isInstalled(context, packageName))
        }
        callback?.invoke(result.toString())
    }
}
