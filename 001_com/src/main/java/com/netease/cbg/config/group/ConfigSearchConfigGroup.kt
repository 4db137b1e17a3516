/*
 * Reads search settings from the "config_search_v2" group: a list of page types parsed from a JSON
 * array, and a boolean support switch. Neither method keeps its item in a field; each call builds
 * a fresh config item, so every call re-reads and re-parses the source. SearchPageType is a value
 * holder whose equality and hash both use name and value. Each method, including the parser
 * lambda, returns ThunderUtil.drop's result instead when its companion thunder is set and canDrop
 * accepts.
 */
package com.netease.cbg.config.group

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import configitem.BooleanConfigItem
import configitem.ListConfigItem
import org.json.JSONArray

class ConfigSearchConfigGroup(configSource: ConfigSource) : ConfigGroup("config_search_v2", configSource) {

    @Suppress("UNCHECKED_CAST")
    fun getSearchPageTypes(): List<SearchPageType> {
        val patch = thunder
        if (patch != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, patch, false, 864)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 864) as List<SearchPageType>
        }
        ThunderUtil.canTrace(864)
        // The parser receives the backing JSONArray and an index and returns one element. Its own
        // thunder check passes null as the receiver because the lambda has no group instance of
        // its own.
        return ListConfigItem<SearchPageType>("search_page_type_list", this) parse@{ array, i ->
            val parsePatch = thunder
            if (parsePatch != null) {
                val classes = arrayOf<Class<*>?>(JSONArray::class.java, Int::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(arrayOf<Any?>(array, i), classes, null, parsePatch, true, 865)) {
                    return@parse ThunderUtil.drop(arrayOf<Any?>(array, i), classes, null, thunder, true, 865) as SearchPageType?
                }
            }
            ThunderUtil.canTrace(865)
            val jsonObject = array.optJSONObject(i)
            // optString gives an empty string for a missing key. An entry like {"name":"A"}
            // therefore yields SearchPageType("A", "").
            val name = jsonObject.optString("name")
            val value = jsonObject.optString("value")
            SearchPageType(name, value)
        }
            .getDatas()
    }

    fun isSupportSearchKeyGroup(): Boolean {
        val patch = thunder
        if (patch != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, patch, false, 863)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 863) as Boolean
        }
        ThunderUtil.canTrace(863)
        // No cache sits between calls, so a changed source value shows up on the very next call.
        return BooleanConfigItem("is_support_search_key_group", this)
            .isTrue()
    }

    class SearchPageType(val name: String, val value: String) {
        override fun hashCode(): Int {
            val patch = thunder
            if (patch != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, patch, false, 867)) {
                return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 867) as Int
            }
            ThunderUtil.canTrace(867)
            // Uses the same two fields that equals compares, so equal objects hash alike. For a
            // name hash of 2 and a value hash of 5, the result is 31*2+5 = 67.
            return 31 * name.hashCode() + value.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            val patch = thunder
            if (patch != null) {
                val classes = arrayOf<Class<*>>(Any::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(other), classes, this, patch, false, 868)) {
                    return ThunderUtil.drop(arrayOf<Any?>(other), classes, this, thunder, false, 868) as Boolean
                }
            }
            ThunderUtil.canTrace(868)
            if (this === other) return true
            if (other !is SearchPageType) return false
            if (name != other.name) return false
            return value == other.value
        }

        override fun toString(): String {
            return "SearchPageType(name=$name, value=$value)"
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }


    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
