package crashlog

/**
 * Logs caught exceptions of the network layer through crash.CrashReporter.
 */
object CrashReporter {
    @JvmStatic
    fun logException(throwable: Throwable?) {
        crash.CrashReporter.report(throwable, false, "network")
    }
}
