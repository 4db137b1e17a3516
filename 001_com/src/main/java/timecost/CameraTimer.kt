package timecost

import android.os.SystemClock
import android.util.Log

/**
 * Time costs of the camera pages, written to the log.
 */
class CameraTimer {

    /** Measures from its creation: each record logs the milliseconds since then under a name. */
    class TimeCostTracer {
        private val start = SystemClock.elapsedRealtime()
        private val costs = LinkedHashMap<String, Long>()

        fun record(name: String) {
            val cost = SystemClock.elapsedRealtime() - start
            costs[name] = cost
            Log.d("CameraTimer", "$name: $cost ms")
        }

        /** The costs recorded so far, by name. */
        fun costs(): Map<String, Long> = costs
    }
}
