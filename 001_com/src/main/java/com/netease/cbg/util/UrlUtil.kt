package com.netease.cbg.util

/** URL helpers of the app. */
object UrlUtil {
    /** base and path joined by exactly one "/" (an absolute path is returned as it is). */
    @JvmStatic
    fun joinUrl(base: String?, path: String?): String {
        if (path.isNullOrEmpty()) {
            return base ?: ""
        }
        if (base.isNullOrEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path
        }
        return base.trimEnd('/') + "/" + path.trimStart('/')
    }
}
