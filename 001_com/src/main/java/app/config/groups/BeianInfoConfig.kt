package app.config.groups

import configitem.StringConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

/**
 * 备案相关配置
 */
class BeianInfoConfig(configSource: ConfigSource) : ConfigGroup("app_beian_info", configSource) {

    // 备案信息文本
    val content: StringConfig = StringConfig("content", this)
}
