package logging

/**
 * An event of the list and exposure screens.
 */
open class LogEvent @JvmOverloads constructor(type: String, name: String = "", immediate: Boolean = false) :
    tracking.LogEvent(type, name, immediate)
