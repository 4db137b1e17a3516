/*
 * Declares the single switch-server tip string of its group.
 */
package com.netease.cbg.config.group

import configitem.StringConfig

class SwitchServerTipConfigGroup(configSource: ConfigSource) : ConfigGroup("switch_server_tip_config", configSource) {
    val switchServerTip = StringConfig(
        key = "switch_server_tip",
        configGroup = this
    )
}
