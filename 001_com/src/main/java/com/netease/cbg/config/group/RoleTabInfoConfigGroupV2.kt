package com.netease.cbg.config.group

import org.json.JSONArray
import org.json.JSONObject

/**
 * The role detail tabs (role_tab_info_config_v2) in the form the product config reads:
 * findRoleTabInfo(equip).value() is the tab array of the first entry whose json_logic_rule
 * matches the equip (RoleTabInfoConfigGroup does the matching).
 */
class RoleTabInfoConfigGroupV2(configSource: ConfigSource) :
    ConfigGroup("role_tab_info_config_v2", configSource, multiMatch = true) {

    private val matcher = RoleTabInfoConfigGroup(configSource)

    fun findRoleTabInfo(equipJson: JSONObject?): TabInfo {
        matcher.refresh()
        val info = matcher.findRoleTabInfo(equipJson)
        return TabInfo(info.getTabArray(), info.isClassicMode())
    }

    /** The tabs found for one equip. */
    class TabInfo(private val tabArray: JSONArray, val isClassicMode: Boolean) {
        fun value(): JSONArray = tabArray
    }
}
