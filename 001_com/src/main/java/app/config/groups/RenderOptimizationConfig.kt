/*
 * Internal group holding the is_open_fix_web_height flag, with false passed as its default value.
 */
package app.config.groups

import configitem.BooleanConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

internal class RenderOptimizationConfig(configSource: ConfigSource) : ConfigGroup("android_render_optimization_config", configSource) {

    val fixWebHeight: BooleanConfig = BooleanConfig("is_open_fix_web_height", this, false)
}
