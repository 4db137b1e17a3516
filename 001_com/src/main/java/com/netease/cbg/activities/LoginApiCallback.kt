package com.netease.cbg.activities

import com.netease.cbg.CbgApp
import com.netease.cbg.common.LoginInformation
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.xyqcbg.net.HttpCallback
import org.json.JSONObject

/**
 * The end of a channel sign-in (LoginAuthActivity): the game's login.py answer. Signed in, the
 * account and the channel it signed in through (the build's channel) are recorded for the screen's
 * game and the app goes on to the game (NewMainActivity); else it is a sign-in error.
 * tokenLogin is the channel_token_login reply, whose account stands when login.py names none.
 */
class LoginApiCallback(private val activity: LoginAuthActivity, private val tokenLogin: JSONObject) :
    HttpCallback(activity, "登录中...") {

    override fun onSuccess(result: JSONObject) {
        if (!result.optBoolean("is_login")) {
            onError(ErrorInfo(200, result))
            return
        }
        val urs = result.optString("urs").ifEmpty { tokenLogin.optJSONObject("login_info")?.optString("urs") }
        LoginInformation.saveLogin(urs, activity.productFactory.identifier)
        activity.productFactory.productSetting.mString_mLastUserChannel.setValue(CbgApp.getChannel())
        activity.reportAppUse()
        activity.listener?.onSuccess()
        NewMainActivity.selectGame(activity)
        activity.finish()
    }

    override fun onError(errorInfo: ErrorInfo) {
        activity.onLoginError(errorInfo)
    }
}
