package configitem

import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbgbase.common.ConfigGroupBase
import org.json.JSONObject

/**
 * Base of the typed config items: each reads one key of the entry its group matched.
 */
abstract class ConfigItemBase(open var key: String, val configGroup: ConfigGroupBase) {

    protected fun entry(): JSONObject? {
        if (configGroup.matchedConfig == null && configGroup is ConfigGroup) {
            // The group selects its entry on the first refresh.
            configGroup.refresh()
        }
        return configGroup.config()
    }

    /** The raw value under key, or null when the entry has none. */
    fun raw(): Any? {
        val json = entry() ?: return null
        if (!json.has(key) || json.isNull(key)) {
            return null
        }
        return json.opt(key)
    }

    fun has(): Boolean = raw() != null

    override fun toString(): String = "${javaClass.simpleName}($key=${raw()})"

    companion object {
        fun toBoolean(v: Any?, defaultValue: Boolean): Boolean = when (v) {
            null -> defaultValue
            is Boolean -> v
            is Number -> v.toDouble() != 0.0
            is String -> when (v.trim().lowercase()) {
                "true", "1", "yes", "on" -> true
                "false", "0", "no", "off", "" -> false
                else -> defaultValue
            }
            else -> defaultValue
        }

        fun toNumber(v: Any?): Number? = when (v) {
            is Number -> v
            is String -> v.trim().toDoubleOrNull()
            is Boolean -> if (v) 1 else 0
            else -> null
        }
    }
}
