package crashreport

/**
 * Reports caught exceptions with an optional tag through crash.CrashReporter.
 */
object CrashReporter {
    @JvmStatic
    @JvmOverloads
    fun report(throwable: Throwable?, tag: String? = null) {
        crash.CrashReporter.report(throwable, false, tag)
    }
}
