/*
 * Parses the "server_type_list" string item into label/value pairs and caches the list in
 * serverTypes until onConfigChanged resets it to null. getServerTypes returns the cache when
 * present; otherwise it parses the string and stores the result. Both methods defer to
 * ThunderUtil.drop when thunder is set and canDrop accepts.
 */
package com.netease.cbg.config.group

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import configitem.StringConfigItem
import org.json.JSONArray

class ServerTypeConfigGroup(configSource: ConfigSource) : ConfigGroup(
    groupKey = "server_type_config", configSource
) {

    class ServerTypeItem(val label: String, val value: Int)

    override fun onConfigChanged() {
        val patch = thunder
        if (patch != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, patch, false, 870)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 870)
            return
        }
        ThunderUtil.canTrace(870)
        super.onConfigChanged()
        /**
         * Resetting the cache forces the next getServerTypes call to parse the new string.
         */
        serverTypes = null
    }

    @Suppress("UNCHECKED_CAST")
    fun getServerTypes(): List<ServerTypeItem> {
        val patch = thunder
        if (patch != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, patch, false, 869)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 869) as List<ServerTypeItem>
        }
        ThunderUtil.canTrace(869)
        serverTypes?.let { return it }
        val jsonString = serverTypeListItem.getValue()
        if (jsonString.isNullOrEmpty()) {
            // An empty result is not cached, so a missing value is read again on every call.
            return emptyList()
        }
        val jsonArray = JSONArray(jsonString)
        val list = mutableListOf<ServerTypeItem>()
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.optJSONObject(i)
            val label = jsonObject.optString("label")
            // optInt gives 0 for a missing "value" and optString gives "" for a missing "label".
            // {"label":"A"} therefore becomes ServerTypeItem("A", 0).
            val value = jsonObject.optInt("value")
            list += ServerTypeItem(label, value)
        }
        serverTypes = list
        return list
    }

    private var serverTypes: List<ServerTypeItem>? = null

    private val serverTypeListItem = StringConfigItem(
        "server_type_list", this
    )

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
