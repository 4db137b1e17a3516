/*
 * Holds one switch, should_use_start_agent, in the use_start_agent group.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class UseStartAgentConfigGroup(configSource: ConfigSource) : ConfigGroup("use_start_agent", configSource) {

    val shouldUseStartAgent: BooleanConfig = BooleanConfig("should_use_start_agent", this)
}
