package crash

import android.util.Log
import java.util.LinkedList

/**
 * Reports caught exceptions: keeps the newest in memory and writes them to android.util.Log.
 */
object CrashReporter {
    private const val TAG = "CrashReporter"
    const val MAX_RECORDS = 100

    /** A reported exception with its tag and whether it was fatal. */
    class Report(val throwable: Throwable, val isFatal: Boolean, val tag: String?, val time: Long)

    private val reports = LinkedList<Report>()

    @JvmStatic
    @JvmOverloads
    fun report(throwable: Throwable?, isFatal: Boolean = false, tag: String? = null) {
        if (throwable == null) return
        synchronized(reports) {
            reports.add(Report(throwable, isFatal, tag, System.currentTimeMillis()))
            while (reports.size > MAX_RECORDS) reports.removeFirst()
        }
        try {
            Log.e(TAG, "report" + (if (tag != null) " [$tag]" else "") + (if (isFatal) " fatal" else ""), throwable)
        } catch (ignore: RuntimeException) {
            // android.util.Log is unavailable in plain JVM runs
        }
    }

    /** The reported exceptions, oldest first. */
    @JvmStatic
    fun recentReports(): List<Report> = synchronized(reports) { ArrayList(reports) }
}
