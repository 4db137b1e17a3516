/*
 * Shared ClickEvent constants for the authorize settings screen, traced through their clones.
 */
package tracepoint

import tracking.ClickEvent

/**
 * Click events of the authorize settings screen.
 */
object ClickEvents {
    @JvmField val SHARE_GAME_TIMELINE = ClickEvent("share_game_timeline", "分享游戏动态")
    @JvmField val BUY_SHARE_GAME_TIMELINE = ClickEvent("buy_share_game_timeline", "购买分享游戏动态")
    @JvmField val ONSALE_SHARE_GAME_TIMELINE = ClickEvent("onsale_share_game_timeline", "上架分享游戏动态")
    /**
     * ClickEvent stores the key, not the field name, as the "key" param, so this click is recorded
     * as authorize_extra_setting.
     */
    @JvmField val EXTRA_SETTING = ClickEvent("authorize_extra_setting", "更多设置")
    @JvmField val PERSONALIZE_RECO = ClickEvent("personalize_reco", "个性化推荐")
    @JvmField val PERSONALIZE_RECO_LABEL = ClickEvent("personalize_reco_label", "个性化推荐标签")
}
