/*
 * Holds one switch from auth_config that controls showing dynamic tags.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class AuthConfig(configSource: ConfigSource) : ConfigGroup("auth_config", configSource) {
    val showDynamicTags = BooleanConfig("show_dynamic_tags", this)
}
