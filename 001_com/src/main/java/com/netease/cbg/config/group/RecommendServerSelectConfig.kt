/*
 * Holds one switch, read from recommend_server_select, that controls showing the recommended
 * server selection.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class RecommendServerSelectConfig(configSource: ConfigSource) :
	ConfigGroup("recommend_server_select", configSource) {
	val showRecommendServerSelect = BooleanConfig("show_recommend_server_select", this)
}
