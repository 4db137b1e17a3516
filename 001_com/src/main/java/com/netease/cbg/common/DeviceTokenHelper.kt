package com.netease.cbg.common

import android.content.Context
import com.netease.cbg.CbgApp

/**
 * The push service's token for this device, kept in the "push" settings once the push service
 * has registered; null before that.
 */
object DeviceTokenHelper {
    private const val PREFS = "push"
    private const val KEY_DEVICE_TOKEN = "device_token"

    @JvmStatic
    fun deviceToken(): String? {
        val context = CbgApp.getContext() ?: return null
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DEVICE_TOKEN, null)
    }
}
