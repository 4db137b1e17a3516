/*
 * Exposes one boolean item, "support_sell_role", of the "mine_scene_support_sell_role" group,
 * returning the same instance on each getter call.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem

class MineSceneSellRoleConfigGroup(configSource: ConfigSource) : ConfigGroup(
    groupKey = "mine_scene_support_sell_role", configSource
) {
    fun getSupportSellRole(): BooleanConfigItem {
        return supportSellRole
    }

    private val supportSellRole = BooleanConfigItem(
        "support_sell_role", this
    )

}
