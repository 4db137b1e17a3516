/*
 * Completes the CC token request: it stores the app's current account, which CCLiveManager later
 * compares against to detect a switched account, then logs into the CC SDK with the returned
 * cc_sdk_login_token.
 */
package com.netease.cbg.common

import android.content.Context
import com.netease.cc.sdkwrapper.CCGRoomSDK
import com.netease.cbg.setting.SettingHolder as CbgSettings
import com.netease.xyqcbg.net.CbgHttpRequest
import org.json.JSONObject

class CCLiveLoginTokenCallback(context: Context, autoRetry: Boolean) : CbgHttpRequest(context, autoRetry) {
    override fun onSuccess(result: JSONObject) {
        CbgSettings.getInstance().ccLoginAccount.set(UserAccountHelper.getInstance().getLoginAccount())
        CCGRoomSDK.loginCC(UserAccountHelper.getInstance().getLoginAccount(), result.optString("cc_sdk_login_token"))
    }
}
