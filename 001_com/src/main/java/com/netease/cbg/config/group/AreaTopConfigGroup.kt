package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.ListConfigItem

/**
 * Areas pinned to the front of the server picker (area_top_config): the ids of top_area_ids, or
 * chl_top_area_ids when the picker serves a channel search.
 */
class AreaTopConfigGroup(configSource: ConfigSource) : ConfigGroup("area_top_config", configSource) {

    val enabled = BooleanConfig("enabled", this)

    val topAreaIds = ListConfigItem("top_area_ids", this, ListConfigItem.INT_PARSER)

    val chlTopAreaIds = ListConfigItem("chl_top_area_ids", this, ListConfigItem.INT_PARSER)

    fun isEnabled(): Boolean = enabled.value()

    /** The pinned area ids, first shown first. */
    fun getTopAreaIds(normal: Boolean): List<Int> =
        if (normal) topAreaIds.getDatas() else chlTopAreaIds.getDatas()
}
