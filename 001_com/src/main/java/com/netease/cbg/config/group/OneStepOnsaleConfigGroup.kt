/*
 * Declares a flag and a success subtitle string for one-step put-on-sale in the
 * "one_step_onsale_config" group.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.StringConfig

class OneStepOnsaleConfigGroup(configSource: ConfigSource): ConfigGroup("one_step_onsale_config", configSource) {
    val canOneStepOnsale = BooleanConfig(
        key = "can_one_step_onsale",
        configGroup = this
    )
    val putOnSaleSuccessSubtitle = StringConfig(
        key = "put_on_sale_success_subtitle",
        configGroup = this
    )
}
