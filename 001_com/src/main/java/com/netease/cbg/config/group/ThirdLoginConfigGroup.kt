/*
 * Exposes the Epic and Steam login switch and its tip text as public items, and keeps private
 * items for the entrance schema, package name, tips inner action and minimum version.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.IntConfig
import configitem.StringConfig

class ThirdLoginConfigGroup(configSource: ConfigSource) : ConfigGroup("third_login_config", configSource) {
    val supportEpicAndSteam: BooleanConfig = BooleanConfig("support_epic_and_steam", this)

    private val entranceGoSchema: StringConfig = StringConfig("entrance_go_schema", this)
    private val supPkgName: StringConfig = StringConfig("sup_pkg_name", this)

    private val thirdLoginTipsInnerAction: StringConfig =
        StringConfig("third_login_tips_inner_action", this)

    private val minSupVersion: IntConfig = IntConfig("min_sup_version", this)

    val epicSteamLoginTips: StringConfig = StringConfig("epic_steam_login_tips", this)
}
