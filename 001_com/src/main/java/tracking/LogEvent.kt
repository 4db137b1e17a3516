package tracking

import android.util.Log
import java.util.LinkedList

/**
 * A tracked event: a type, a name and string params. The app has no analytics server, so
 * [record] keeps the newest events in memory and writes them to android.util.Log.
 *
 * @param immediate whether the event should be sent without batching.
 */
open class LogEvent @JvmOverloads constructor(
    val type: String,
    var name: String = "",
    val immediate: Boolean = false,
) {
    val params: MutableMap<String, String> = LinkedHashMap()

    /** Sets key to value's string form; a null value removes key. */
    open fun put(key: String, value: Any?): LogEvent {
        if (value == null) params.remove(key) else params[key] = value.toString()
        return this
    }

    open fun addParam(key: String, value: Any?): LogEvent = put(key, value)

    open fun addParams(values: Map<String?, Any?>?): LogEvent {
        values?.forEach { (k, v) -> if (k != null) put(k, v) }
        return this
    }

    fun getParam(key: String): String? = params[key]

    /** Adds this event to the in-memory log and to android.util.Log. */
    fun record() {
        Companion.record(this)
    }

    override fun toString(): String = "LogEvent(type=$type, name=$name, immediate=$immediate, params=$params)"

    companion object {
        private const val TAG = "LogEvent"
        const val MAX_RECORDS = 200
        private val recent = LinkedList<LogEvent>()

        @JvmStatic
        fun record(event: LogEvent) {
            synchronized(recent) {
                recent.add(event)
                while (recent.size > MAX_RECORDS) recent.removeFirst()
            }
            try {
                Log.i(TAG, event.toString())
            } catch (ignore: RuntimeException) {
                // android.util.Log is unavailable in plain JVM runs
            }
        }

        /** The recorded events, oldest first. */
        @JvmStatic
        fun recentEvents(): List<LogEvent> = synchronized(recent) { ArrayList(recent) }
    }
}
