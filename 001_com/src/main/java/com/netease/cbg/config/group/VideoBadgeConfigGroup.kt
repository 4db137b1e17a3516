/*
 * Holds one switch, video_badge_setting_switch, for the video badge setting.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class VideoBadgeConfigGroup(configSource: ConfigSource) :
    ConfigGroup("video_badge_setting_config", configSource) {
    val videoBadgeSwitch = BooleanConfig("video_badge_setting_switch", this)
}
