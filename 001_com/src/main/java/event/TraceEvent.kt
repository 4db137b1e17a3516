package event

/**
 * An event of the given type whose name describes what happened, e.g. a config error.
 */
open class TraceEvent(type: String, name: String) : tracking.LogEvent(type, name, false)
