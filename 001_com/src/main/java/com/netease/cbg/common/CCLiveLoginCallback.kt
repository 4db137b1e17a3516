/*
 * Reacts to login outcomes reported by the CC room SDK. A configuration-triggered result with code
 * -2 restarts the CC token login, but only while the app user is logged in and an activity is
 * given. Other results only show a toast when login failed. When the SDK reports no CC login, the
 * code either requests a new token, sends the user through app login first, or lets the SDK
 * continue without a token.
 */
package com.netease.cbg.common

import android.app.Activity
import com.netease.cc.sdkwrapper.CCGRoomSDK
import com.netease.cc.sdkwrapper.CCLoginResultCallback
import com.netease.cbgbase.common.ActivityStack
import com.netease.loginapi.ToastUtils
import com.netease.loginapi.LoginHelper

class CCLiveLoginCallback : CCLoginResultCallback {
    override fun onLoginCallBack(activity: Activity?, isFromConfig: Boolean, retCode: Int, reason: String) {
        if (isFromConfig) {
            when (retCode) {
                -2 -> {
                    if (UserAccountHelper.getInstance().isLogin() && activity != null) {
                        CCLiveManager.startLogin(CCLiveManager, activity,true)
                    }
                }
            }
        } else {
            when (retCode) {
                // Code 0 is success and needs no toast; -3 and -4 get a network message, -1 a
                // plain failure, and any other code appends its number to the failure text.
                0 -> {}
                -3, -4 -> ToastUtils.show(activity, "网络链接异常，请稍后重试")
                -1 -> ToastUtils.show(activity, "登陆失败，请稍后重试")
                else -> ToastUtils.show(activity, "登陆失败，请稍后重试" + retCode)
            }
        }
    }

    override fun onUnLoginNotify(activity: Activity?, isTokenInvalid: Boolean) {
        // Falls back to the top activity of the stack; with neither available the notification is
        // ignored.
        var currentActivity = activity?:(ActivityStack.getInstance().getTopActivity()?:return)
        if (UserAccountHelper.getInstance().isLogin()) {
            CCLiveManager.startLogin(CCLiveManager, currentActivity, true)
        } else {
            if (!isTokenInvalid) {
                // A logged-out user whose token is not flagged invalid goes through app login;
                // CCLiveReloginCallback then requests a CC token whether that login succeeds or
                // fails.
                LoginHelper.login(currentActivity, CCLiveReloginCallback(currentActivity))
            } else {
                CCGRoomSDK.continueWithoutToken()
            }
        }
    }

    override fun onBeLogoutNotify(activity: Activity?) {
    }
}
