package json

import org.json.JSONObject

/**
 * Fluent builder of a JSONObject.
 */
class JsonBuilder @JvmOverloads constructor(private val obj: JSONObject = JSONObject()) {
    /** Puts value under key, replacing any value there; a null value removes key. */
    fun put(key: String, value: Any?): JsonBuilder {
        if (value == null) obj.remove(key) else obj.put(key, value)
        return this
    }

    fun build(): JSONObject = obj

    override fun toString(): String = obj.toString()
}
