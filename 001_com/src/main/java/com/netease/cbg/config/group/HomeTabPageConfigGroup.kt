/*
 * Finds the entry for home tab 3 in this group's multi-match array and reads the tab's name,
 * router page and icon from it. Each public getter goes through findHomeTabJson, which rescans the
 * array on every call and returns the first entry whose home_tab_index is 3, or null. Each method
 * offers the call to the static thunder before running its own body.
 */
package com.netease.cbg.config.group

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

import org.json.JSONObject

import theme.DarkModeChecker

class HomeTabPageConfigGroup(configSource: ConfigSource) : ConfigGroup("home_tab_page_config", configSource, multiMatch = true) {
    /**
     * Nothing is cached, so every getter rescans the array; an entry without home_tab_index reads
     * as 0 and is skipped.
     */
    private fun findHomeTabJson(): JSONObject? {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 841)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 841) as JSONObject?
        } else {
            ThunderUtil.canTrace(841)
            return multiMatchArray?.let {
                val len = it.length()
                for (i in 0 until len) {
                    val jsonObject = it.optJSONObject(i)
                    if (jsonObject.optInt(HOME_TAB_INDEX) == HOME_TAB_INDEX_VALUE) {
                        // The labelled return ends the scan at the first match and makes it the
                        // result of let.
                        return@let jsonObject
                    }
                }
                null
            }
        }
    }

    fun getHomeTabName(): String? = if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(),
            null, this, thunder, false, 838)) (ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 838) as String?) else {
        ThunderUtil.canTrace(838)
        // Null when there is no tab 3 entry; an entry without the field gives an empty string
        // instead of null.
        findHomeTabJson()?.optString(HOME_TAB_NAME)
    }

    fun getHomeTabRouterPage(): String? =
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this,
                thunder, false, 839)
        ) (ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 839) as String?) else {
            ThunderUtil.canTrace(839)
            findHomeTabJson()?.optString(HOME_TAB_ROUTER_PAGE)
        }

    fun getHomeTabIcon(selected: Boolean): String? =
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(selected),
                arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), this, thunder, false, 840)
        ) (ThunderUtil.drop(arrayOf<Any>(selected), arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType),
                this, thunder, false, 840) as String?) else {
            ThunderUtil.canTrace(840)
            // Builds home_tab_icon_selected or home_tab_icon_normal, then appends _dark in dark
            // mode; for example, selected in dark mode reads home_tab_icon_selected_dark.
            var fieldName = "home_tab_icon_" + if (selected) "selected" else "normal"
            if (DarkModeChecker.isDarkMode()) {
                fieldName = "${fieldName}_dark"
            }
            findHomeTabJson()?.optString(fieldName)
        }

    companion object {
        @JvmField
        var thunder: Thunder? = null
        /**
         * Field names read from each array entry.
         */
        private const val HOME_TAB_INDEX = "home_tab_index"
        private const val HOME_TAB_NAME = "home_tab_name"
        private const val HOME_TAB_ROUTER_PAGE = "home_tab_router_page"
        private const val HOME_TAB_INDEX_VALUE = 3 //获取tab3对应的配置
    }
}
