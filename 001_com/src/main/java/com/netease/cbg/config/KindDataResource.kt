/*
 * Loads a product's kind data file and builds, for each kind id, the ids of the kinds that enclose
 * it in the nested JSON. The constructor resolves the path through ProductResourceHandler, picking
 * one of two file names by a product config switch, and then init calls load. parseData keeps the
 * parsed array and rebuilds the map by walking the tree with parseKinds. getDataArray and
 * getChildKinds only read those results.
 */
package com.netease.cbg.config

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONArray

/**
 * 装备类型数据
 */
class KindDataResource(productFactory: ProductFactory) :
    BaseResource(
        ProductResourceHandler
            .getConfigPath(productFactory.getIdentifier(), getFileName(productFactory)), true
    ) {

    /**
     * Assigned in parseData; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var dataArray: JSONArray
    /**
     * Maps a kind id to its enclosing kind ids, nearest first; top-level kinds have no entry.
     */
    private val childKindMap = HashMap<Int, List<Int>>()

    init {
        load()
    }

    override fun parseData() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(), null, this, thunder, false, 530
            )
        ) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, KindDataResource.thunder, false, 530)
            return
        }
        ThunderUtil.canTrace(530)
        super.parseData()
        dataArray = mArrayData
        // Cleared before the walk so that a re-parse drops entries for kinds no longer in the
        // data.
        childKindMap.clear()
        // Starts at the top level with an empty parent list, which is why top-level kinds get no
        // map entry.
        parseKinds(ArrayList(), getDataArray())
    }

    private fun parseKinds(parents: List<Int>, array: JSONArray) {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(
                    parents, array
                ), arrayOf<Class<*>>(
                    MutableList::class.java,
                    JSONArray::class.java
                ), this, thunder, false, 531
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(parents, array), arrayOf<Class<*>>(
                    MutableList::class.java,
                    JSONArray::class.java
                ), this, KindDataResource.thunder, false, 531
            )
            return
        }
        ThunderUtil.canTrace(531)
        for (i in 0 until array.length()) {
            // 解析 id
            val kindObj = array.optJSONObject(i)
            if (kindObj != null) {
                // 设置父级
                val kindId: Int = kindObj.optInt("kindid")
                if (parents.isNotEmpty()) {
                    childKindMap[kindId] = ArrayList(parents)
                }

                // 解析 childs
                val childArray = kindObj.optJSONArray("childs")
                if (childArray != null) {
                    // Example: top kind 1 containing 2, which contains 3, yields 2 -> [1] and 3 ->
                    // [2, 1], because the current kind goes in front of its own ancestors.
                    val newParents = ArrayList<Int>()
                    newParents.add(kindId)
                    newParents.addAll(parents)
                    parseKinds(newParents, childArray)
                }
            }
        }
    }

    fun getDataArray(): JSONArray {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(), null, this, thunder, false, 529
            )
        ) {
            // When canDrop accepts, drop's result is cast to JSONArray and returned instead of the
            // field.
            return ThunderUtil.drop(arrayOf<Any>(), null, this, KindDataResource.thunder, false, 529) as JSONArray
        }
        ThunderUtil.canTrace(529)
        return dataArray
    }

    fun getChildKinds(kind: Int): List<Int> {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(
                    kind
                ), arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), this, thunder, false, 532
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any>(
                    kind
                ), arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), this, thunder, false, 532
            ) as List<Int>
        }
        ThunderUtil.canTrace(532)
        // Returns the enclosing kinds stored for kind, nearest first; an unknown or top-level kind
        // yields a new empty list.
        return childKindMap[kind] ?: ArrayList()
    }

    companion object {
        /**
         * Kept in the companion because it is evaluated in the superclass constructor argument,
         * before the instance exists.
         */
        private fun getFileName(factory: ProductFactory): String {
            val thunder = Companion.thunder
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any>(
                        factory
                    ), arrayOf<Class<*>>(
                        ProductFactory::class.java
                    ), this, thunder, false, 533
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any>(
                        factory
                    ), arrayOf<Class<*>>(ProductFactory::class.java), this, Companion.thunder, false, 533
                ) as String
            }
            ThunderUtil.canTrace(533)
            return if (factory.getConfig().useNewKindData.isEnabled()) {
                "app_kind_data2.json"
            } else {
                "app_kind_data.json"
            }
        }

        @JvmField
        var thunder: Thunder? = null
    }
}
