/*
 * Holds one switch, empty_replace_cross_server_buy, read from the config_auto_topic group.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class AutoTopicConfig(configSource: ConfigSource) : ConfigGroup("config_auto_topic", configSource) {
	val emptyReplaceCrossServerBuy = BooleanConfig("empty_replace_cross_server_buy", this)
}
