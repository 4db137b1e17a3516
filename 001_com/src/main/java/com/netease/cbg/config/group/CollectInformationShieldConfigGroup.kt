/*
 * Declares a single boolean setting, keyed is_shield_collect_information, in the
 * "collect_information_shield_config" group.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class CollectInformationShieldConfigGroup(configSource: ConfigSource): ConfigGroup("collect_information_shield_config", configSource) {
    val isShieldCollectInformation = BooleanConfig(
        key = "is_shield_collect_information",
        configGroup = this
    )
}
