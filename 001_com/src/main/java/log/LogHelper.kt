/*
 * Writes debug log lines, logging a null message as "null" and ignoring Log failures.
 */
package log

import android.util.Log

/**
 * Debug logging.
 */
object LogHelper {
    @JvmStatic
    fun debug(tag: String, msg: String?) {
        try {
            Log.d(tag, msg ?: "null")
        } catch (ignore: RuntimeException) {
        }
    }
}
