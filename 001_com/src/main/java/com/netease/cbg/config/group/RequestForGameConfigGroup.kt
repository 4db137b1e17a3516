/*
 * Uses the config group keyed request_for_game_config, in single-match mode without a default, to
 * hold a whitelist of API paths. whiteListMatcher reads the white_list_match list from this group
 * and turns each array element into a PathItem through parsePathItem. isWhiteListed then tests a
 * request's path and act parameter against those items.
 */
package com.netease.cbg.config.group

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.json.CbgKeep
import configitem.ListConfigItem
import org.json.JSONArray

class RequestForGameConfigGroup(configSource: ConfigSource) :
    ConfigGroup("request_for_game_config", configSource) {
    /**
     * Each element of the white_list_match array is converted by parsePathItem, using the array
     * and the element's index.
     */
    private val whiteListMatcher: ListConfigItem<PathItem> =
        ListConfigItem(
            "white_list_match",
            this,
            { array, index -> parsePathItem(array, index) }
        )

    /**
     * 判断path请求是否在白名单中
     *
     * @param params act等接口参数
     */
    fun isWhiteListed(path: String, params: HashMap<String, String>): Boolean {
        if (thunder != null) {
            val clsArr: Array<Class<*>?> = arrayOfNulls(2)
            clsArr[0] = java.lang.String::class.java
            clsArr[1] = HashMap::class.java
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(path, params),
                    clsArr,
                    this,
                    thunder,
                    false,
                    855
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(path, params),
                    clsArr,
                    this,
                    thunder,
                    false,
                    855
                ) as Boolean
            }
        }
        ThunderUtil.canTrace(855)
        // An item matches when its path equals path exactly and its act list is null, empty, or
        // contains params["act"]. Example: an item {path: "/query", act: ["a", "b"]} accepts
        // "/query" with act b and rejects it with act c. It also rejects it when no act is passed,
        // since the lookup then gives null. The first match returns true; an empty whitelist gives
        // false.
        val actParam = params["act"]
        for (item in whiteListMatcher.getDatas()) {
            val act = item.act
            if (item.path == path && (act.isNullOrEmpty() || act.contains(actParam))) {
                return true
            }
        }
        return false
    }

    /**
     * Filled from each whitelist element. act defaults to an empty list, which isWhiteListed
     * treats as matching any act.
     */
    @CbgKeep
    class PathItem {
        /**
         * api path
         */
        var path: String = ""
            set(path) {
                if (thunder != null) {
                    val clsArr = arrayOfNulls<Class<*>>(1)
                    clsArr[0] = String::class.java
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(path),
                            clsArr,
                            this,
                            thunder,
                            false,
                            857
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(path),
                            clsArr,
                            this,
                            thunder,
                            false,
                            857
                        )
                        return
                    }
                }
                // Stores the new path unless the thunder check above has handled the value.
                ThunderUtil.canTrace(857)
                field = path
            }

        /**
         * 对应的act参数，没有配置act参数的，直接按照path进行匹配，否则需要act也匹配
         */
        var act: List<String>? = emptyList()

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        private fun parsePathItem(array: JSONArray, index: Int): PathItem? {
            if (thunder != null) {
                val clsArr: Array<Class<*>?> = arrayOfNulls(2)
                clsArr[0] = org.json.JSONArray::class.java
                clsArr[1] = java.lang.Integer.TYPE
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(array, Integer.valueOf(index)),
                        clsArr,
                        null,
                        thunder,
                        true,
                        856
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf<Any?>(
                            array,
                            Integer.valueOf(index)
                        ),
                        clsArr,
                        null,
                        thunder,
                        true,
                        856
                    ) as PathItem?
                }
            }
            ThunderUtil.canTrace(856)
            // Each element is turned back into text and parsed into a PathItem by JsonUtils.
            val json = array.optJSONObject(index).toString()
            return JsonUtils.parseObject(
                json,
                PathItem::class.java
            )
        }
    }
}
