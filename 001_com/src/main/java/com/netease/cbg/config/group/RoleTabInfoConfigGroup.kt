/*
 * Picks the role detail tab setup for an equipment JSON and then shapes its tab list. The group is
 * built with multiMatch, and findRoleTabInfo walks multiMatchArray in order. It returns the first
 * entry whose json_logic_rule holds for the equipment data, or the first entry that has no rule.
 * That entry's tab array becomes a RoleTabInfo, whose filterTabsByEquip keeps or marks tabs by
 * flags in the same equipment JSON.
 */
package com.netease.cbg.config.group

import android.annotation.SuppressLint
import com.netease.cbg.util.JsonLogicEvaluator
import crash.CrashReporter
import org.json.JSONArray
import org.json.JSONObject

/**
 * 角色详情Tab icon信息
 */
class RoleTabInfoConfigGroup(configSource: ConfigSource) : ConfigGroup("role_tab_info_config_v2", configSource, multiMatch = true) {
    @SuppressLint("JSONGetValueError")
    fun findRoleTabInfo(equipJson: JSONObject?): RoleTabInfo {
        val roleTabInfoConfigList = multiMatchArray ?: return RoleTabInfo.empty
        return try {
            for (i in 0 until roleTabInfoConfigList.length()) {
                // A non-object element gives null here, and the next call then throws, which the
                // catch below turns into the empty result.
                val roleTabInfo = roleTabInfoConfigList.optJSONObject(i)
                val jsonLogicRule = roleTabInfo.optJSONObject("json_logic_rule")
                // An entry without a rule matches unconditionally, so it shadows every entry after
                // it.
                if (jsonLogicRule != null) {
                    val data: JSONObject?
                    if (equipJson != null && equipJson.has("equip_desc")) {
                        //把equip_desc移除后再判断规则
                        data = JSONObject()
                        val keys = equipJson.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            if (key != "equip_desc") {
                                data.put(key, equipJson.opt(key))
                            }
                        }
                    } else data = equipJson
                    // The rule goes in as text and is checked against the copy without equip_desc,
                    // or against the original, possibly null, JSON.
                    if (JsonLogicEvaluator.evaluate(jsonLogicRule.toString(), data)
                    ) return RoleTabInfo(
                        roleTabInfo.getJSONArray("role_tab_info_v2"),
                        roleTabInfo.optBoolean("is_classic_role_tab_style")
                    )
                } else return RoleTabInfo(
                    roleTabInfo.getJSONArray("role_tab_info_v2"),
                    roleTabInfo.optBoolean("is_classic_role_tab_style")
                )
            }
            RoleTabInfo.empty
        } catch (e: Exception) {
            CrashReporter.report(e)
            RoleTabInfo.empty
        }
    }

    /**
     * Wraps one tab array; init fills tabs with its elements in order, and classicMode keeps the
     * is_classic_role_tab_style flag.
     */
    class RoleTabInfo(private val tabArray: JSONArray, isClassicMode: Boolean, ) {
        private val tabs = mutableListOf<JSONObject>()
        private val classicMode = isClassicMode

        fun getTabArray(): JSONArray {
            return tabArray
        }

        fun getTabs(): List<JSONObject> {
            return tabs
        }

        fun isClassicMode(): Boolean {
            return classicMode
        }

        init {
            val len = tabArray.length()
            for (i in 0 until len) {
                val optJSONObject = tabArray.optJSONObject(i)
                tabs.add(optJSONObject)
            }
        }

        /**
         * Gives one label per tab in order, with an empty string for a tab that has no label.
         */
        fun getLabels(): List<String> {
            val list = mutableListOf<String>()
            for (i in tabs.indices) {
                val label = tabs[i].optString("label")
                list.add(label)
            }
            return list
        }

        /**
         * A tab without show_key is always kept; otherwise equipJson must hold that key as true.
         * E.g. show_key "has_pet" with {"has_pet": true} keeps the tab, and a missing key drops
         * it.
         */
        fun filterTabsByEquip(equipJson: JSONObject): JSONArray {
            val filteredTabs = JSONArray()
            val len = tabArray.length()
            for (i in 0 until len) {
                // Each tab is copied by reparsing its text, so putting show_icon never alters
                // tabArray.
                val item = JSONObject(tabArray.getJSONObject(i).toString())
                val showKey = item.optString("show_key")
                val showIconKey = item.optString("show_icon_key")
                val otherInfo = equipJson.optJSONObject("other_info")
                val isEmptyIconKey = showIconKey.isNullOrEmpty()
                // The icon flag is looked up in equipJson's other_info object, not at its top
                // level; a missing object or key leaves show_icon unset.
                val isIconKeyContains = !isEmptyIconKey && (otherInfo?.optBoolean(showIconKey) ?: false)
                if (isIconKeyContains) {
                    item.put("show_icon", true)
                }
                val isEmptyShowKey = showKey.isNullOrEmpty()
                if (isEmptyShowKey) {
                    filteredTabs.put(item)
                    continue
                }
                val isKeyContains = equipJson.optBoolean(showKey)
                if (isKeyContains) {
                    filteredTabs.put(item)
                }
            }
            return filteredTabs
        }

        val isEmpty: Boolean
            get() = tabs.isEmpty()

        companion object {
            // Shared result with no tabs and classic mode off, returned both when nothing matches
            // and on errors.
            val empty: RoleTabInfo = RoleTabInfo(JSONArray(), false)
        }
    }
}
