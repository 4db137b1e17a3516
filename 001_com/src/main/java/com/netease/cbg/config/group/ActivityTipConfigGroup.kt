/*
 * Declares two string settings in the "activity_tip" group, each bound to this group by its key
 * and read through the given config source.
 */
package com.netease.cbg.config.group

import configitem.StringConfig

class ActivityTipConfigGroup(configSource: ConfigSource) : ConfigGroup("activity_tip", configSource) {
    val activityOffsaleTip = StringConfig(
        key = "activity_offsale_tip",
        configGroup = this
    )

    val activityChangePriceTip = StringConfig(
        key = "activity_change_price_tip",
        configGroup = this
    )
}
