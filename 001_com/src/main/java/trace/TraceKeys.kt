package trace

/**
 * Trace keys of the subscribe type screen.
 */
object TraceKeys {
    const val SUBSCRIBE_TIP_CLICK = "subscribe_tip_click"
    const val SUBSCRIBE_TYPE_GRID = "subscribe_type_grid"
}
