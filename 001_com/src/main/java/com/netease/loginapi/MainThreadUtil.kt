package com.netease.loginapi

import android.os.Handler
import android.os.Looper

/**
 * Main-thread checks and the shared main-thread Handler.
 */
class MainThreadUtil {
    companion object {
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

        fun getMainHandler(): Handler = HandlerHelper.getMainHandler()
    }
}
