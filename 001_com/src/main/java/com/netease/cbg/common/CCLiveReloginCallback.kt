/*
 * Follows the app login started on an unlogin notice by requesting a CC token either way, with
 * autoRetry on after success and off after failure.
 */
package com.netease.cbg.common

import android.app.Activity
import com.netease.loginapi.LoginResultListener

class CCLiveReloginCallback(private val activity: Activity) : LoginResultListener() {
    override fun onLoginSuccess() {
        CCLiveManager.startLogin(CCLiveManager, activity, true)
    }

    override fun onLoginFailed() {
        CCLiveManager.startLogin(CCLiveManager, activity, false)
    }
}
