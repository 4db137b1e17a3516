/*
 * Returns the stored JSONObject itself, or a newly parsed one for JSON text, so edits to a parsed
 * result are not kept.
 */
package configitem

import com.netease.cbgbase.common.ConfigGroupBase
import org.json.JSONObject

/** A JSON object of a config group (also accepted as JSON text). */
open class ConfigJsonItem(key: String, configGroup: ConfigGroupBase) : ConfigItemBase(key, configGroup) {

    open fun value(): JSONObject? = when (val v = raw()) {
        is JSONObject -> v
        is String -> try {
            // Blank or malformed text, and any other value type, yield null.
            if (v.isBlank()) null else JSONObject(v)
        } catch (e: Exception) {
            null
        }
        else -> null
    }

    fun getJson(): JSONObject? = value()

    fun jsonObject(): JSONObject? = value()

    @get:JvmName("getValueProperty")
    val value: JSONObject?
        get() = value()

    fun getValue(): JSONObject? = value()
}
