package com.netease.loginapi

import com.facebook.react.modules.core.DeviceEventManagerModule
import com.netease.cbg.react.CbgReactNativeManager
import com.netease.cbg.react.CbgReactStateHelper

/**
 * Hands the back key of a React Native page to its JS side, which steps back in its own navigation
 * (and finishes the page through the default handler when it has nowhere to go).
 */
object ReactBackHandler {

    /** True while a React Native instance runs. */
    fun isEnabled(): Boolean = CbgReactStateHelper.instance.isRunning()

    /** True once the JS side is ready to take the back key. */
    fun canGoBack(): Boolean = CbgReactStateHelper.instance.isInitialized()

    /** Sends the hardware back press to JS. */
    fun goBack() {
        CbgReactNativeManager.instance.getReactContext()
            ?.getNativeModule(DeviceEventManagerModule::class.java)
            ?.emitHardwareBackPressed()
    }
}
