/*
 * Builds a name-to-text map from the group's multiMatchArray entries and returns app strings by
 * name. The map is rebuilt eagerly whenever the config changes.
 */
package app.config.groups

import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

/**
 * APP文案配置
 */
class AppStringsConfig(configSource: ConfigSource) :
    ConfigGroup("config_app_strings", configSource, false, true) {

    private var stringMap: HashMap<String, String>? = null

    private fun loadStrings() {
        // The map is created before the array check. A null array therefore leaves it empty, and
        // later calls do not retry until the next config change.
        if (stringMap == null) {
            stringMap = HashMap()
            val strings = multiMatchArray ?: return
            for (i in 0 until strings.length()) {
                val stringObj = strings.optJSONObject(i)
                // If two entries share an app_string_name, the later entry's value replaces the
                // earlier one.
                stringMap?.put(
                    stringObj.optString("app_string_name"),
                    stringObj.optString("app_string_value")
                )
            }
        }
    }

    public override fun onConfigChanged() {
        super.onConfigChanged()
        stringMap = null
        loadStrings()
    }

    fun getString(key: String): String? {
        loadStrings()
        return stringMap?.get(key)
    }
}
