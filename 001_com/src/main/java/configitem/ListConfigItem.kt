/*
 * Reads a config value as a typed list. raw() yields either a JSONArray or a JSON text, and each
 * element goes through the parser lambda; elements it refuses are dropped. Every accessor rebuilds
 * the list from the current raw value, so nothing is cached between calls. The companion holds
 * ready parsers for strings, ints and JSON objects.
 */
package configitem

import com.netease.cbgbase.common.ConfigGroupBase
import org.json.JSONArray
import org.json.JSONObject

/**
 * A list of a config group: each element of the array under key goes through parser; elements
 * the parser rejects (null or an exception) are skipped.
 */
open class ListConfigItem<T>(
    key: String,
    configGroup: ConfigGroupBase,
    val parser: (JSONArray, Int) -> T?
) : ConfigItemBase(key, configGroup) {

    fun getDatas(): List<T> {
        // Any other raw value, null included, gives an empty list instead of an error. So does a
        // text that does not parse as a JSON array.
        val array = when (val v = raw()) {
            is JSONArray -> v
            is String -> try {
                JSONArray(v)
            } catch (e: Exception) {
                null
            }
            else -> null
        } ?: return emptyList()
        // The capacity is the element count, which is the most the result can hold. Rejected
        // elements leave the list shorter: [1,"x",3] with INT_PARSER gives [1,3].
        val list = ArrayList<T>(array.length())
        for (i in 0 until array.length()) {
            val item = try {
                // A throwing parser skips only this element, not the whole list.
                parser(array, i)
            } catch (e: Exception) {
                null
            }
            if (item != null) {
                list.add(item)
            }
        }
        return list
    }

    /**
     * The getter is renamed for the JVM so it does not clash with the signature of the getDatas()
     * function.
     */
    @get:JvmName("getDatasProperty")
    val datas: List<T>
        get() = getDatas()

    val items: List<T>?
        get() = getDatas()

    fun getList(): List<T>? = getDatas()

    fun getValue(): List<T> = getDatas()

    /**
     * Null gives false without reading the list. The list cannot hold null anyway, because null
     * results are skipped.
     */
    fun contains(x: T?): Boolean = x != null && getDatas().contains(x)

    fun isEmpty(): Boolean = getDatas().isEmpty()

    companion object {
        // JSON null elements are rejected. Any other element, a number or an object included,
        // becomes its text through optString.
        @JvmField
        val STRING_PARSER: (JSONArray, Int) -> String? = { array, i -> if (array.isNull(i)) null else array.optString(i) }

        @JvmField
        val stringParser: (JSONArray, Int) -> String? = STRING_PARSER

        @JvmField
        val STRING_CONVERTER: (JSONArray, Int) -> String? = STRING_PARSER

        @JvmField
        val DEFAULT: (JSONArray, Int) -> String? = STRING_PARSER

        // Numbers are truncated toward zero by toInt, so 2.9 gives 2. Texts are trimmed and must
        // be whole integers: " 7 " gives 7, and "7.5" is rejected.
        @JvmField
        val INT_PARSER: (JSONArray, Int) -> Int? = { array, i ->
            val v = array.opt(i)
            when (v) {
                is Number -> v.toInt()
                is String -> v.trim().toIntOrNull()
                else -> null
            }
        }

        // Elements that are not JSON objects are rejected, because optJSONObject returns null for
        // them.
        @JvmField
        val JSON_OBJECT_CONVERTER: (JSONArray, Int) -> JSONObject? = { array, i -> array.optJSONObject(i) }

        @JvmField
        val jsonObjectParser: (JSONArray, Int) -> JSONObject? = JSON_OBJECT_CONVERTER
    }
}
