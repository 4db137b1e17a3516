/*
 * Keeps a string-to-string map read from kind_search_mapping.json, keyed by a sub kind index
 * written as text and giving a search type. reload resolves and parses the file. parseJson
 * rebuilds the map from the top-level keys of jsonObject and marks the config loaded. fetchMapping
 * first runs reload and answers through MappingCallback, which looks up the index once reload
 * reports.
 */
package com.netease.cbg.config

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.ResultCallback
import com.netease.cbg.common.ResultCallback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class KindSearchMappingConfig(private val productFactory: ProductFactory) : BaseJsonConfig() {
    /**
     * The one map instance is cleared and refilled rather than replaced, so other references to it
     * stay current.
     */
    private val mapping = HashMap<String, String>()

    init {
        reload(null);
    }

    /**
     * 根据子类型获取搜索类型
     */
    private fun getMapping(index: Int): String? {
        val thunder = KindSearchMappingConfig.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Int::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(index), classes, this, thunder, false, 624)) {
                return ThunderUtil.drop(arrayOf<Any?>(index), classes, this, KindSearchMappingConfig.thunder, false, 624) as String?
            }
        }
        ThunderUtil.canTrace(624)
        // Keys in the JSON are strings, so index 3 looks up "3"; an unknown index returns null.
        return mapping[index.toString()]
    }

    override fun reload(callback: ResultCallback2<Boolean>?) {
        val thunder = KindSearchMappingConfig.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(ResultCallback2::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(callback), classes, this, thunder, false, 623)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(callback), classes, this, KindSearchMappingConfig.thunder, false, 623)
                return
            }
        }
        ThunderUtil.canTrace(623)
        parseJson(resolveFile(productFactory, "kind_search_mapping.json"))
        // The result is true whether or not the file was found; null content leaves the old
        // jsonObject, and the map is rebuilt from it.
        callback?.onResult(true)
    }


    override fun parseJson(content: String?) {
        val thunder = KindSearchMappingConfig.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(content), classes, this, thunder, false, 625)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(content), classes, this, KindSearchMappingConfig.thunder, false, 625)
                return
            }
        }
        ThunderUtil.canTrace(625)
        super.parseJson(content)
        val map = HashMap<String, String>()
        // Entries go into a separate map first and are copied into mapping only after every key
        // has been read, so a throw part-way leaves the old mapping intact.
        jsonObject.keys().forEach {
            val value = jsonObject.getString(it)
            map[it] = value
        }
        mapping.clear()
        mapping.putAll(map)
        // The config counts as loaded whenever parsing completes, even when the object has no
        // keys.
        isLoaded = true
    }

    fun fetchMapping(index: Int, callback: ResultCallback<String>?) {
        val thunder = KindSearchMappingConfig.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Int::class.java, ResultCallback::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(index, callback), classes, this, thunder, false, 626)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(index, callback), classes, this, KindSearchMappingConfig.thunder, false, 626)
                return
            }
        }
        ThunderUtil.canTrace(626)
        // Each fetch rereads and reparses the file before answering; reload invokes the callback
        // before returning, so the answer arrives within this call.
        reload(MappingCallback(callback, this, index))
    }

    /**
     * Adapts the Boolean reload result to a ResultCallback<String>, passing on the success flag
     * with the mapping for index, which may be null.
     */
    class MappingCallback(
        private val callback: ResultCallback<String>?,
        private val config: KindSearchMappingConfig,
        private val index: Int
    ) : ResultCallback2<Boolean> {
        override fun onResult(success: Boolean) {
            val thunder = MappingCallback.thunder
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(Boolean::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(success), classes, this, thunder, false, 627)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(success), classes, this, MappingCallback.thunder, false, 627)
                    return
                }
            }
            ThunderUtil.canTrace(627)
            callback?.onResult(success, config.getMapping(index))
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
