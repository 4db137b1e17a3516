/*
 * Exposes the "support_search_types" list of the "onsale_show_video_kind" group as strings. The
 * item is built once, with a parser that turns entry i of the JSON array into a string via
 * optString. A number 5 becomes "5", and an index past the end becomes "". When thunder is set and
 * canDrop accepts, ThunderUtil.drop supplies the element instead.
 */
package com.netease.cbg.config.group

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import configitem.ListConfigItem
import org.json.JSONArray

class OnsaleShowVideoKindConfigGroup(configSource: ConfigSource) : ConfigGroup(
    groupKey = "onsale_show_video_kind",
    configSource = configSource
) {
    fun getSupportSearchTypes(): ListConfigItem<String> {
        return supportSearchTypes
    }

    private val supportSearchTypes =
        ListConfigItem<String>("support_search_types", this) parse@{ array, i ->
            val patch = thunder
            if (patch != null) {
                val classes = arrayOf<Class<*>?>(JSONArray::class.java, Int::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(arrayOf<Any?>(array, i), classes, null, patch, true, 806)) {
                    return@parse ThunderUtil.drop(arrayOf<Any?>(array, i), classes, null, thunder, true, 806) as String?
                }
            }
            ThunderUtil.canTrace(806)
            array.optString(i)
        }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
