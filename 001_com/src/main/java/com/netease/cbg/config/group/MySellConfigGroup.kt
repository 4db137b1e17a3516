/*
 * Wraps one boolean item, "is_support_match_demand", in the "my_sell_config" group. The getter
 * returns the same instance on each call.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem

/**
 * Desc 我的出售相关开关
 */
class MySellConfigGroup(configSource: ConfigSource) : ConfigGroup(
    groupKey = "my_sell_config", configSource
) {
    /**
     * 是否支持匹配需求
     */
    fun getIsSupportMatchDemand(): BooleanConfigItem {
        return isSupportMatchDemand
    }

    private val isSupportMatchDemand = BooleanConfigItem(
        "is_support_match_demand", this
    )
}
