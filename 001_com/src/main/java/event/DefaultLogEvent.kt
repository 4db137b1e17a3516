package event

/**
 * A "misc" event filled through its params map.
 */
open class DefaultLogEvent : tracking.LogEvent("misc", "", false)
