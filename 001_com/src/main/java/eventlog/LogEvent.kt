package eventlog

/**
 * Base of the events logged by the network hooks.
 */
open class LogEvent @JvmOverloads constructor(type: String, name: String = "", immediate: Boolean = false) :
    tracking.LogEvent(type, name, immediate)
