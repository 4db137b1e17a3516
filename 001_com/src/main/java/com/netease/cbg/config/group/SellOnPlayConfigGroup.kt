/*
 * Exposes one boolean switch controlling quote price extension, read under sell_on_play_v2_config.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem

class SellOnPlayConfigGroup(configSource: ConfigSource) :
    ConfigGroup("sell_on_play_v2_config", configSource) {

    val quotePriceExtendControl = BooleanConfigItem("quote_price_extend_control", this)
}
