/*
 * Holds a single boolean item, "is_hide_server_info", in the "channel_server_info_display_control"
 * group, and the getter hands back that same item instance each time.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem

class ChannelServerInfoDisplayConfigGroup(configSource: ConfigSource) : ConfigGroup(
    groupKey = "channel_server_info_display_control", configSource
) {
    fun getIsHideServerInfo(): BooleanConfigItem {
        return isHideServerInfo
    }

    private val isHideServerInfo = BooleanConfigItem(
        "is_hide_server_info", this
    )
}
