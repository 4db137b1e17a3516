package dsl

import json.JsonBuilder
import org.json.JSONObject

/**
 * Builders for request parameter maps.
 */
object JsonDsl {
    /** A mutable, insertion-ordered map filled by block, e.g. paramMap { put("a", "1") }. */
    @JvmStatic
    fun paramMap(block: HashMap<String, String>.() -> Unit): HashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        map.block()
        return map
    }

    /** A JSONObject filled by block, e.g. build { put("a", 1) }. */
    @JvmStatic
    fun build(block: JsonBuilder.() -> JsonBuilder): JSONObject = JsonBuilder().block().build()
}
