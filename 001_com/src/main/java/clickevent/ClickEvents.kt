package clickevent

import tracking.ClickEvent

/**
 * Click events of the subscribe entrances in equip lists.
 */
object ClickEvents {
    @JvmField val CREATE_SUBSCRIBE = ClickEvent("create_subscribe", "创建订阅")
    @JvmField val SUBSCRIBE_ENTRANCE = ClickEvent("subscribe_entrance", "订阅入口")
}
