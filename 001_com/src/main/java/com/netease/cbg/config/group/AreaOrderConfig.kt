/*
 * Holds one switch, read from area_order_config, that says whether areas are ordered by position.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class AreaOrderConfig(configSource: ConfigSource) : ConfigGroup("area_order_config", configSource) {
    val orderByPosition = BooleanConfig("order_by_position", this)
}
