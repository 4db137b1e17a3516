/*
 * Holds one switch, show_time_lock_cross_server, in the time_lock_cross_server_config group.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class TimeLockCrossServerConfigGroup(configSource: ConfigSource) : ConfigGroup("time_lock_cross_server_config", configSource) {
    val showTimeLockCrossServer: BooleanConfig = BooleanConfig("show_time_lock_cross_server", this)
}
