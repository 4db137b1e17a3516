/*
 * Exposes one boolean switch for merge server support, read under merge_server_config.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem

class MergeServerConfigGroup(configSource: ConfigSource) :
    ConfigGroup("merge_server_config", configSource) {

    val mergeServerSupport = BooleanConfigItem("support_merge_server_v2", this)
}
