package eventlog

/**
 * An event carrying the stack trace that led to it under the "stack_trace" param.
 */
open class StackTraceEvent(type: String, stackTrace: String?) : LogEvent(type, "", false) {
    init {
        put("stack_trace", stackTrace)
    }
}
