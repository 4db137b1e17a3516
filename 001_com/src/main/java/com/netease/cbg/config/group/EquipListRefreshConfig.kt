/*
 * Reads one switch, but builds a new BooleanConfig on every access of the property instead of
 * keeping it as a field.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class EquipListRefreshConfig(configSource: ConfigSource) : ConfigGroup("equip_list_refresh", configSource, false) {
	val isRefreshGoldListWhenCantBuy: Boolean
		get() = BooleanConfig("is_refresh_gold_list_when_cant_buy", this).isTrue()
}
