package com.netease.cbg.react

import com.netease.cbgbase.common.LogHelper

/**
 * Log lines of the React Native glue. The message is built only when the line is written.
 */
object ReactLog {
    private const val TAG = "ReactLog"

    /** Writes the message when [enabled] is true. */
    @JvmStatic
    fun log(enabled: Boolean, message: () -> String) {
        if (enabled) {
            LogHelper.d(TAG, message())
        }
    }
}
