/*
 * Holds the real-name dialog tip settings: a switch that is off by default, a show interval
 * defaulting to 30, and the dialog content text.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.IntConfig
import configitem.StringConfig

class RealNameAuthConfig(configSource: ConfigSource) : ConfigGroup("real_name_auth_config", configSource) {
    val isEnableDialogTip = BooleanConfig("is_enable_dialog_tip", this, false)
    val dialogShowInterval = IntConfig("dialog_show_interval", this, 30)
    val dialogContent = StringConfig("dialog_content", this, "")
}
