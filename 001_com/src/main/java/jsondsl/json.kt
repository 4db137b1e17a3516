package jsondsl

import org.json.JSONObject

/** A new JSONObject filled by block, e.g. json { put("key", value) }. */
fun json(block: JSONObject.() -> Unit): JSONObject = JSONObject().apply(block)
