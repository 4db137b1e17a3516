package logging

import android.util.Log

/**
 * Debug logging and exception logging.
 */
object Logger {
    @JvmStatic
    fun debug(tag: String, msg: String?) {
        try {
            Log.d(tag, msg ?: "null")
        } catch (ignore: RuntimeException) {
        }
    }

    /** Logs throwable and records it with crash.CrashReporter. */
    @JvmStatic
    fun logException(throwable: Throwable?) {
        crash.CrashReporter.report(throwable)
    }
}
