package com.netease.cbg.config

import org.json.JSONArray
import org.json.JSONObject

/**
 * Copies the config groups of an ad/ad_config reply, keeping for a product only the entries
 * meant for it (entries with no "product" field are kept for all).
 */
object ConfigJsonFilter {
    /** Keys of the reply that describe the reply itself, not config. */
    private val META_KEYS = setOf("status", "md5_equal", "md5_sum", "must_have_key", "msg")

    /**
     * Copies src into dest. keepMeta keeps the reply fields (status, md5_sum...). With a product,
     * arrays of entries keep only the entries whose "product" holds it.
     */
    @JvmStatic
    fun copyFiltered(dest: JSONObject, src: JSONObject, keepMeta: Boolean, product: String?) {
        val keys = src.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (!keepMeta && META_KEYS.contains(key)) {
                continue
            }
            val value = src.opt(key)
            if (value is JSONArray && !product.isNullOrEmpty()) {
                val kept = JSONArray()
                for (i in 0 until value.length()) {
                    val entry = value.opt(i)
                    if (entry !is JSONObject || ConfigUtil.isMatched(entry, mapOf("product" to product))) {
                        kept.put(entry)
                    }
                }
                dest.put(key, kept)
            } else {
                dest.put(key, value)
            }
        }
    }
}
