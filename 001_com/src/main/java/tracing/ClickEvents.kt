package tracing

import tracking.ClickEvent

/**
 * Click events of advertise lists.
 */
object ClickEvents {
    @JvmField val ADVERTISE_CLICK = ClickEvent("advertise_click", "广告点击")
}
