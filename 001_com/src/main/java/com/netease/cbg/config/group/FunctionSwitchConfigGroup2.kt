/*
 * Answers whether a named function is switched on, using a multi-match config array. Each answer
 * is kept in a map that onConfigChanged empties, so the next lookup rescans the fresh array.
 */
package com.netease.cbg.config.group

class FunctionSwitchConfigGroup2(configSource: ConfigSource) :
    ConfigGroup("function_switch_config", configSource, multiMatch = true) {

    // Resolved switch values, cleared whenever the config changes
    private val functionCache = HashMap<String, Boolean>()

    override fun onConfigChanged() {
        super.onConfigChanged()
        functionCache.clear()
    }

    fun isFunctionEnabled(functionName: String): Boolean {
        val flag = functionCache[functionName]
        if (flag != null) {
            return flag
        }
        val jsonArray = multiMatchArray ?: return false
        for (i in 0 until jsonArray.length()) {
            val obj = jsonArray.optJSONObject(i)
            // The first entry whose key matches decides the answer, and any later entries with the
            // same key are ignored.
            if (obj.optString("key") == functionName) {
                val enable = obj.optBoolean("value")
                functionCache[functionName] = enable
                return enable
            }
        }
        // Names that are not found are cached as false as well, so they are not looked up again
        // until the config changes.
        functionCache[functionName] = false
        return false
    }
}
