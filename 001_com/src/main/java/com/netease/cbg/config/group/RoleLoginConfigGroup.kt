/*
 * Exposes one boolean switch for role login support, read under role_login_config.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem

class RoleLoginConfigGroup(configSource: ConfigSource) :
    ConfigGroup("role_login_config", configSource) {

    val roleLoginSupport = BooleanConfigItem("support_role_login", this)
}
