/*
 * Holds the expert evaluation URL and four doubles that give the high and low bounds of the low
 * and medium on-sale sections. Each key string must match the served config exactly, e.g.
 * onsale_low_hight_section, or the value will not be read.
 */
package com.netease.cbg.config.group

import configitem.DoubleConfig
import configitem.StringConfig

class PutOnSalePriceAssistantConfigGroup(configSource: ConfigSource) :
    ConfigGroup("put_on_sale_price_assistant", configSource) {
        val expertEvaluationUrl: StringConfig = StringConfig("expert_evaluation_url", this)
        val onsaleLowHighSection: DoubleConfig = DoubleConfig("onsale_low_hight_section", this)
        val onsaleLowLowSection: DoubleConfig = DoubleConfig("onsale_low_low_section", this)
        val onsaleMediumHighSection: DoubleConfig = DoubleConfig("onsale_medium_hight_section", this)
        val onsaleMediumLowSection: DoubleConfig = DoubleConfig("onsale_medium_low_section", this)
}
