/*
 * Each field is one shared ClickEvent; its trace method records a clone, so tracing leaves the
 * constant unchanged.
 */
package stats

import tracking.ClickEvent

/**
 * Click events of the bargain screen.
 */
object ClickEvents {
    @JvmField val PROMOTION_HEAD = ClickEvent("bargain_promotion_head", "还价推广头部")
    @JvmField val QUICK_DISCOUNT = ClickEvent("bargain_quick_discount", "快捷折扣")
    @JvmField val CLEAR_PRICE = ClickEvent("bargain_clear_price", "清除价格")
    @JvmField val SURE_BARGAIN = ClickEvent("bargain_sure", "确认还价")
}
