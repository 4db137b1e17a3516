/*
 * Exposes one pre-render switch, view_pre_render_is_enable, from group config_view_pre_render,
 * with false passed as its default.
 */
package app.config.groups

import configitem.BooleanConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

class ViewPreRenderConfig(configSource: ConfigSource) : ConfigGroup("config_view_pre_render", configSource) {

    // 控制预渲染总开关
    val preRenderEnabled: BooleanConfig = BooleanConfig("view_pre_render_is_enable", this, defaultValue = false)
}
