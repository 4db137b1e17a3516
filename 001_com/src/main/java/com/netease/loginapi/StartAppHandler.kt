package com.netease.loginapi

import android.content.Context
import android.content.Intent
import com.facebook.react.bridge.Callback
import org.json.JSONObject

/** "common/start_app": opens the installed app named by package; the error callback when it is not installed. */
class StartAppHandler : RouterHandler {
    override fun dispatch(context: Context, url: String, passObj: JSONObject, callback: Callback?, errorCallback: Callback?) {
        val intent = context.packageManager.getLaunchIntentForPackage(passObj.optString("package"))
        if (intent == null) {
            errorCallback?.invoke("app not installed")
            return
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        callback?.invoke(true)
    }
}
