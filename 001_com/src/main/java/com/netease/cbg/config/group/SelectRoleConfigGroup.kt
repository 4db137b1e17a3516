/*
 * Exposes this group's select_role_v2 flag and cross-server rule tip as typed config items bound
 * to the group.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.StringConfig

class SelectRoleConfigGroup(configSource: ConfigSource) :
    ConfigGroup("select_role_config", configSource) {

    val selectRoleV2 = BooleanConfig("select_role_v2", this)
    val crossServerRuleTip = StringConfig("cross_server_rule_tip", this)
}
