/*
 * Tells whether an H5 app business is enabled, using a map built lazily from the multi-match array
 * and discarded when config changes. isH5AppEnabled calls loadEnableMap, which fills
 * h5AppEnableMap only while it is null. onConfigChanged sets the map back to null, so the next
 * query rebuilds it from the new data. Each method lets the static thunder take the call first.
 */
package com.netease.cbg.config.group

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

import java.util.HashMap

class H5AppConfigGroup(configSource: ConfigSource) : ConfigGroup("config_h5app", configSource, false, true) {

    /**
     * Null means not built yet; an empty map means it was built but no array was present.
     */
    private var h5AppEnableMap: HashMap<String, Boolean>? = null

    fun isH5AppEnabled(bizName: String): Boolean {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(bizName), paramTypes, this, thunder, false, 818)) {
                return ThunderUtil.drop(arrayOf<Any>(bizName), paramTypes, this, thunder, false, 818) as Boolean
            }
        }
        ThunderUtil.canTrace(818)
        loadEnableMap()
        // Biz names absent from the map give false.
        return h5AppEnableMap?.get(bizName) == true
    }

    private fun loadEnableMap() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 817)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 817)
        } else {
            ThunderUtil.canTrace(817)
            // The map is assigned before the array is read, so a null array leaves an empty map
            // and nothing is retried until onConfigChanged.
            if (h5AppEnableMap == null) {
                h5AppEnableMap = HashMap()
                val jsonArray = multiMatchArray
                if (jsonArray == null) {
                    return
                } else {
                    val len = jsonArray.length()
                    for (i in 0 until len) {
                        val jsonObject = jsonArray.optJSONObject(i)
                        // A later entry with the same biz name overwrites an earlier one; missing
                        // fields become an empty name and false.
                        h5AppEnableMap?.put(jsonObject.optString("h5app_biz_name"), jsonObject.optBoolean("h5app_is_enable"))
                    }
                }
            }
        }
    }

    override fun onConfigChanged() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 819)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 819)
        } else {
            ThunderUtil.canTrace(819)
            // Runs super before the reset; the next isH5AppEnabled call then rebuilds the map.
            super.onConfigChanged()
            h5AppEnableMap = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
