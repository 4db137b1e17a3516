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

    /** put(this, value), for the builder's blocks: "a" to 1. */
    infix fun String.to(value: Any?): JsonBuilder = put(this, value)

    fun build(): JSONObject = obj

    override fun toString(): String = obj.toString()
}
