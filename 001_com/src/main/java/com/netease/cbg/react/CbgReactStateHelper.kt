package com.netease.cbg.react

import com.netease.cbg.CbgApp
import com.netease.cbg.react.config.ReactConfig
import com.netease.loginapi.RnModuleState

/**
 * The state of React Native in the app: whether it can be used, whether an instance runs and its
 * JS modules are ready, and whether a React page is open.
 */
class CbgReactStateHelper private constructor() {

    @Volatile
    private var openPages = 0

    /** True once the JS side has reported its modules ready. */
    fun isInitialized(): Boolean = RnModuleState.instance.isInitialized()

    /** True while a React Native instance runs. */
    fun isRunning(): Boolean = CbgReactNativeManager.instance.getReactContext() != null

    /** Counts a React page as open or closed again. */
    @Synchronized
    fun onPageChanged(open: Boolean) {
        openPages = if (open) openPages + 1 else maxOf(0, openPages - 1)
    }

    companion object {
        @JvmField
        val instance = CbgReactStateHelper()

        /** React Native can be used once a bundle has been downloaded. */
        @JvmStatic
        fun isEnabled(): Boolean = ReactConfig.instance.getBundleFile(CbgApp.getContext()).exists()

        /** True while a React page is open, so a screen opened over it returns to it. */
        @JvmStatic
        fun isFromReact(): Boolean = instance.openPages > 0
    }
}
