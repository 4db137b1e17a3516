/*
 * Loads search-discover keywords from a JSON product setting, or from a bundled
 * search_discover.json when that setting is empty, and picks a keyword list by type name and role
 * level. reload fetches the text, parseJson rebuilds keywordMap and defaultKeywords from scratch,
 * and loadKeywords wraps its caller's callback so that each request reparses before findKeywords
 * answers.
 */
package com.netease.cbg.config

import android.text.TextUtils
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.ResultCallback
import com.netease.cbg.common.ResultCallback2
import org.json.JSONArray
import java.util.ArrayList
import java.util.HashMap

class SearchDiscoverConfig(private val productFactory: ProductFactory) :
    BaseJsonConfig() {


    /**
     * Maps a type name to its level groups in JSON order; each inner map holds exactly one level
     * key.
     */
    private var keywordMap: HashMap<String, MutableList<HashMap<Int, List<String>>>> = HashMap()
    private var defaultKeywords: MutableList<String> = ArrayList()

    private fun findKeywords(typeName: String?, roleLevel: Int): List<String>? {
         // Levels below 50 never reach the per-type lookup, so level 49 always gets the defaults.
         return if (TextUtils.isEmpty(typeName) || roleLevel < 50) {
            defaultKeywords
            // 至少有一个字符串可以查符合等级的关键词列表。
        } else if (keywordMap.containsKey(typeName!!)) {
            // 1.按类型查询到关键词列表。 2.按等级从大到小匹配关键词列表。
            val groupList: MutableList<HashMap<Int, List<String>>> =
                keywordMap[typeName]!!
            // The first group in list order whose level is at or below roleLevel wins; groups are
            // not sorted. With [[60,A],[50,B]] and level 55, 60 fails and B is returned; if 50
            // came first, level 70 would get B.
            for (map in groupList) {
                for (k in map.keys) {

                    if (roleLevel >= k) {
                        return map[k]
                    }
                }
            }
            // A known type with no group low enough, such as a lowest level of 60 and roleLevel
            // 55, falls back to the defaults.
            defaultKeywords
        } else {
            defaultKeywords
        }
    }

    private fun addDefaultKeywords(jsonArray: JSONArray) {
        val length = jsonArray.length()
        var i = 0

        while (i < length) {
            val item = jsonArray.getString(i)
            defaultKeywords.add(item)
            i++
        }
    }

    // {"538": [ [60, ["关键词1", "关键词2"]], [50,["关键词xxx", "关键词yyy"] ...
    private fun putKeywordGroup(typeName: String, jsonArray: JSONArray) {
        // 按等级组织成map
        val length = jsonArray.length()

        val keywordGroupList: MutableList<HashMap<Int, List<String>>> =
            ArrayList(length)

        for (i in 0 until length) {
            val map = HashMap<Int, List<String>>()
            val keywordGroup = jsonArray.getJSONArray(i)
            val level = keywordGroup.getInt(0)

            val keywordArray = keywordGroup.getJSONArray(1)
            val keywordListLength = keywordArray.length()

            val keywordArrayList: MutableList<String> = ArrayList()
            for (j in 0 until keywordListLength) {
                val keywordItem = keywordArray.getString(j)
                keywordArrayList.add(keywordItem)
            }

            map[level] = keywordArrayList
            keywordGroupList.add(map)
        }


        keywordMap[typeName] = keywordGroupList
    }

    override fun reload(callback2: ResultCallback2<Boolean>?) {
        var jsonContent: String? = productFactory.getProductSetting().searchDiscoverItem.value()
        // An empty setting string falls back to the bundled file resolved through productFactory.
        if (jsonContent!!.isEmpty()) {
            jsonContent =
                resolveFile(productFactory, "search_discover.json")
        }

        // The callback is reached only if parsing returns without throwing, and it always reports
        // true.
        parseJson(jsonContent)
        // 数据加载成功。
        callback2?.onResult(true)
    }


    override fun parseJson(content: String?) {
        super.parseJson(content)
        // Fresh collections keep a reparse from appending to earlier data.
        keywordMap = HashMap()
        defaultKeywords = ArrayList()
        // 遍历给定的key值。
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val keyJsonArray = jsonObject.getJSONArray(key)
            // Any case of "default" fills the fallback list; every other key is a type name whose
            // value must be an array of [level, keywords] pairs.
            if (key.equals("default", ignoreCase = true)) {
                addDefaultKeywords(keyJsonArray)
            } else {
                putKeywordGroup(key, keyJsonArray)
            }
        }
        isLoaded = true
    }

    private class KeywordLoadCallback(
        private val callback: ResultCallback<List<String>>?,
        private val config: SearchDiscoverConfig,
        private val keyword: String?,
        private val count: Int
    ) :
        ResultCallback2<Boolean> {
        private fun onLoaded(success: Boolean) {
            if (success) {
                // count carries the roleLevel passed to loadKeywords.
                callback?.onResult(true, config.findKeywords(keyword, count))
            } else {
                callback?.onResult(false, null)
            }
        }

        override fun onResult(result: Boolean) {
            onLoaded(result)
        }
    }

    fun loadKeywords(
        typeName: String?, roleLevel: Int,
        callback: ResultCallback<List<String>>?
    ) {
        reload(KeywordLoadCallback(callback, this, typeName, roleLevel))
    }
}
