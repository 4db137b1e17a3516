package utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Context helpers.
 */
object ContextUtils {
    /**
     * Unwraps ContextWrappers until an Activity is found; returns the innermost context when
     * none is an Activity, or null for a null context.
     */
    @JvmStatic
    fun unwrap(context: Context?): Context? {
        var current = context
        var guard = 0
        while (current is ContextWrapper && current !is Activity && guard++ < 32) {
            val base = current.baseContext ?: break
            if (base === current) break
            current = base
        }
        return current
    }
}
