/*
 * Declares the activity_gray_config group, which holds a single flag, is_activity_gray, registered
 * with this group.
 */
package app.config.groups

import configitem.BooleanConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

/**
 * 活动置灰配置
 */
class ActivityGrayConfig(configSource: ConfigSource) : ConfigGroup("activity_gray_config", configSource) {

    val isActivityGray = BooleanConfig("is_activity_gray", this)
}
