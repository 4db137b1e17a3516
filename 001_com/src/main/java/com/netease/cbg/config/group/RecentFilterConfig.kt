/*
 * Holds three switches for recent filters, covering the new recent filter, showing its entrance,
 * and reusing history conditions.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class RecentFilterConfig(configSource: ConfigSource) : ConfigGroup("recent_filter_config", configSource) {
	val isNewRecentFilter = BooleanConfig("is_new_recent_filter", this)
	val showRecentFilterEntrance = BooleanConfig("show_recent_filter_entrance", this)
	val supportUseHistoryCondition = BooleanConfig("support_use_history_condition", this)
}
