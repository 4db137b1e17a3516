package tracking

/**
 * Ordered string params attached to a trace, such as a popup exposure.
 */
class TraceParams : LinkedHashMap<String, String>()
