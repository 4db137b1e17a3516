/*
 * Exposes this pricing group's enable flag and tips text as typed config items bound to the group.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.StringConfig

class OneClickPricingConfigGroup(configSource: ConfigSource) :
    ConfigGroup("one_click_pricing_config", configSource) {

    val enableSwitch = BooleanConfig("enable", this)
    val tips = StringConfig("tips", this)

}
