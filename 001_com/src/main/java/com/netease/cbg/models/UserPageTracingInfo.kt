package com.netease.cbg.models

import android.content.Context

/**
 * Where the user came from when a page opens: the traffic parameters the opening screen passes
 * on, with the name of that screen and the time. The page that opens next reads them.
 */
data class UserPageTracingInfo(
    val fromPage: String,
    val trafficParam1: String?,
    val trafficParam2: String?,
    val time: Long
) {
    companion object {
        /** The traffic info passed for the page being opened; null when none is pending. */
        @JvmStatic
        @Volatile
        var pending: UserPageTracingInfo? = null
            private set

        /** Keeps the traffic parameters for the next page that context opens. */
        @JvmStatic
        @JvmOverloads
        fun passTrafficInfoToCertainPage(context: Context, trafficParam1: String?, trafficParam2: String? = null) {
            pending = UserPageTracingInfo(context.javaClass.name, trafficParam1, trafficParam2, System.currentTimeMillis())
        }

        /** The pending traffic info, which is cleared. */
        @JvmStatic
        fun consume(): UserPageTracingInfo? {
            val info = pending
            pending = null
            return info
        }
    }
}
