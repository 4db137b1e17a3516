/*
 * Pairs the auto-bargain user URL with the switch that says whether auto-bargain is supported,
 * both read from auto_bargain_app.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.StringConfig

class AutoBargainAppConfig(configSource: ConfigSource) : ConfigGroup("auto_bargain_app", configSource) {
    val autoBargainUserUrl = StringConfig("auto_bargain_user_url", this)
    val supportAutoBargain = BooleanConfig("support_auto_bargain", this)
}
