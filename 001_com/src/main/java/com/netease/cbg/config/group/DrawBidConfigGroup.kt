/*
 * Exposes three draw-bid dialog settings by key: whether the new dialog is used, its guide text,
 * and whether the price edit area shows.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.StringConfig

/**
 * 抽签竞价
 */
class DrawBidConfigGroup(configSource: ConfigSource) :
    ConfigGroup("draw_bid_config", configSource) {
    val openNewBidSwitch = BooleanConfig("open_new_bid_dialog", this) //是否开启新版抽签竞价弹窗
    val bidGuideText = StringConfig("bid_guide_text", this) //抽签竞价弹窗提示文本
    val showPriceEditSwitch = BooleanConfig("show_price_edit_view", this) //是否展示出价编辑区
}
