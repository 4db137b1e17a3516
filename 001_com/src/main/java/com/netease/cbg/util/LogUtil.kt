/*
 * Passes non-null throwables to LogHelper; printException first prints the stack trace, and both
 * ignore null.
 */
package com.netease.cbg.util

import com.netease.cbgbase.common.LogHelper

/** Exception logging of the app. */
object LogUtil {
    @JvmStatic
    fun logException(e: Throwable?) {
        if (e != null) {
            LogHelper.logException(e)
        }
    }

    @JvmStatic
    fun printException(e: Throwable?) {
        e?.printStackTrace()
        logException(e)
    }
}
