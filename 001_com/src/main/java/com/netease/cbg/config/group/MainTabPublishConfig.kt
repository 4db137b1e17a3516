/*
 * Collects settings for the second version of the publish tab, read from main_tab_publish_v2. Text
 * items describe entries such as actions, titles and light and dark icons. Switches and a count
 * govern the idle-equipment message, bottom entry and tip.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.IntConfig
import configitem.StringConfig

class MainTabPublishConfig(configSource: ConfigSource) : ConfigGroup("main_tab_publish_v2", configSource) {
	val isPublishV2 = BooleanConfig("is_publish_v2", this)
	val lastItemAction = StringConfig("last_item_action", this)

	val lastItemTitle = StringConfig("last_item_title", this)

	val lastItemIcon = StringConfig("last_item_icon", this)

	/**
	 * This is the dark-theme counterpart of lastItemIcon.
	 */
	val lastItemIconDark = StringConfig("last_item_icon_dark", this)

	val supportIdleMessage = BooleanConfig("support_idle_message", this)

	val strategyAction = StringConfig("strategy_action", this)

	/**
	 * 闲置装备详情页面底部指引入口
	 */
	val idleDetailBottomAction = StringConfig("idle_detail_bottom_action", this)

	val idleDetailBottomTitle = StringConfig("idle_detail_bottom_title", this)

	val idleEquipCount = IntConfig("idle_equip_count", this)

	val publishTabShowIdleTip = BooleanConfig("publish_tab_show_idle_tip", this)
}
