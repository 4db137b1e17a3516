/*
 * Exposes one boolean switch telling whether the message push setting is enabled, read under
 * config_msg_push_setting.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem

class MsgPushSettingConfigGroup(configSource: ConfigSource) :
    ConfigGroup("config_msg_push_setting", configSource) {

    val msgPushSettingEnabled = BooleanConfigItem("msg_push_setting_is_enable", this)
}
