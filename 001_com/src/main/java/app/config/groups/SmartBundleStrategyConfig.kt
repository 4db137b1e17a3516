/*
 * Declares group smart_bundle_strategy with one flag, is_use_smart_bundle_strategy, registered on
 * this group.
 */
package app.config.groups

import configitem.BooleanConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

class SmartBundleStrategyConfig(configSource: ConfigSource) : ConfigGroup("smart_bundle_strategy", configSource) {

    val useSmartBundleStrategy = BooleanConfig("is_use_smart_bundle_strategy", this)
}
