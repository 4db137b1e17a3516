package com.netease.cbg.config

import org.json.JSONArray
import org.json.JSONObject

/**
 * Matching of config entries against the app's state.
 *
 * matchInfo is a map of field -> value (for example "product" -> "xyq", "channel" -> "netease").
 * An entry matches when, for every field it names, its value (a text, or an array of texts)
 * holds the app's value; fields the entry does not name match everything. Numeric
 * "min_<field>"/"max_<field>" bounds are checked against numeric values.
 */
object ConfigUtil {

    @JvmStatic
    fun isMatched(entry: JSONObject?, matchInfo: Any?): Boolean {
        if (entry == null) {
            return false
        }
        val info = matchInfo as? Map<*, *> ?: return true
        for ((k, v) in info) {
            val field = k?.toString() ?: continue
            val value = v?.toString()
            if (entry.has(field) && !valueMatches(entry.opt(field), value)) {
                return false
            }
            val listField = "matched_${field}_list"
            if (entry.has(listField) && !valueMatches(entry.opt(listField), value)) {
                return false
            }
            val number = value?.toDoubleOrNull()
            if (number != null) {
                val min = entry.optString("min_$field", "").toDoubleOrNull()
                if (min != null && number < min) {
                    return false
                }
                val max = entry.optString("max_$field", "").toDoubleOrNull()
                if (max != null && number > max) {
                    return false
                }
            }
        }
        return true
    }

    private fun valueMatches(rule: Any?, value: String?): Boolean {
        return when (rule) {
            null, JSONObject.NULL -> true
            is JSONArray -> rule.length() == 0 || arrayContains(rule, value)
            is String -> rule.isEmpty() || rule == "*" || rule.split(",").map { it.trim() }.contains(value)
            else -> rule.toString() == value
        }
    }

    /** Whether array holds value (as text); false for a null array or value. */
    @JvmStatic
    fun arrayContains(array: JSONArray?, value: String?): Boolean {
        if (array == null || value == null) {
            return false
        }
        for (i in 0 until array.length()) {
            if (value == array.optString(i)) {
                return true
            }
        }
        return false
    }
}
