/*
 * Writes info log lines, logging a null message as "null" and ignoring Log failures.
 */
package logging

import android.util.Log

/**
 * Info logging.
 */
object LogUtil {
    @JvmStatic
    fun info(tag: String, msg: String?) {
        try {
            Log.i(tag, msg ?: "null")
        } catch (ignore: RuntimeException) {
        }
    }
}
