/*
 * Router handler finishing the hosting Activity; a non-Activity context closes nothing, but the
 * callback is still invoked without arguments.
 */
package com.netease.loginapi

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.Callback
import org.json.JSONObject

/** "common/dismiss_vc": closes the React Native page's screen. */
class DismissVcHandler : RouterHandler {
    override fun dispatch(context: Context, url: String, passObj: JSONObject, callback: Callback?, errorCallback: Callback?) {
        (context as? Activity)?.finish()
        callback?.invoke()
    }
}
