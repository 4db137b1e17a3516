package tracking

/**
 * A LogEvent of the given type and name that is batched (not immediate).
 */
open class TypedLogEvent(type: String, name: String) : LogEvent(type, name, false)
