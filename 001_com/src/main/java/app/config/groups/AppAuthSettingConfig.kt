/*
 * Internal group app_auth_setting_config that exposes one string item, recommend_announcement,
 * registered with this group when it is constructed.
 */
package app.config.groups

import configitem.StringConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

internal class AppAuthSettingConfig(configSource: ConfigSource) : ConfigGroup("app_auth_setting_config", configSource) {

    // 推荐声明
    val recommendAnnouncement: StringConfig = StringConfig("recommend_announcement", this)
}
