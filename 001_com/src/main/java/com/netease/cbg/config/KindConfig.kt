/*
 * Builds a three-level kind tree of RectConfig nodes from a JSON array of kinds, each kind holding
 * sub_kind entries that each hold equip_types. The constructor calls reload, which picks the file
 * name via fileNameFor, resolves and parses it, then marks the config loaded and reports true. If
 * anything throws, reload reports false instead. parseJson builds a new list with a catch-all 不限
 * root in front and publishes it to kinds in a single assignment. getKinds returns that list, or
 * an empty one before the first successful parse.
 */
package com.netease.cbg.config

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.ResultCallback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONArray

class KindConfig(private val productFactory: ProductFactory) : BaseJsonConfig(true) {
    /**
     * Stays null until a parse finishes and is then replaced whole, so readers never see a
     * half-built list.
     */
    private var kinds: ArrayList<RectConfig>? = null

    init {
        reload(null)
    }

    override fun reload(callback: ResultCallback2<Boolean>?) {
        val thunder = KindConfig.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(ResultCallback2::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(callback), classes, this, thunder, false, 571)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(callback), classes, this, KindConfig.thunder, false, 571)
                return
            }
        }
        ThunderUtil.canTrace(571)
        // Any exception from resolving or parsing is caught here; the callback hears false and
        // isLoaded and kinds keep their earlier values.
        try {
            parseJson(
                resolveFile(
                    productFactory,
                    fileNameFor(productFactory)
                )
            )
            this.isLoaded = true
            callback?.onResult(true)
        } catch (e: Exception) {
            callback?.onResult(false)
        }
    }


    override fun parseJson(content: String?) {
        val thunder = KindConfig.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(content), classes, this, thunder, false, 573)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(content), classes, this, KindConfig.thunder, false, 573)
                return
            }
        }
        ThunderUtil.canTrace(573)
        super.parseJson(content)
        val rootList = ArrayList<RectConfig>()
        // The first entry of the result is a placeholder three levels deep (root, rootKind,
        // rootKindAll), each labelled 不限 with an empty value and sort -1, so every column starts
        // with a no-limit choice.
        val root = RectConfig("", -1, "不限", ArrayList())
        val rootSubKindList = ArrayList<RectConfig>()
        val rootKind = RectConfig("", -1, "不限", rootSubKindList)
        root.listArray.add(rootKind)
        val rootAll = ArrayList<RectConfig>()
        val rootKindAll = RectConfig("", -1, "不限", rootAll)
        rootKind.listArray.add(rootKindAll)
        rootList.add(root)

        // The content is parsed a second time as its own array, separate from the jsonArray the
        // base class just filled.
        val kindArray = JSONArray(content)
        val size = kindArray.length()
        for (i in 0 until size) {
            val kind = kindArray.getJSONObject(i)
            val label = kind.optString("label")
            val value = kind.optString("value")
            val sort = kind.optInt("sort")

            // Each kind's children are a 不限 node first and then one node per sub kind. That 不限
            // node collects a 不限 leaf followed by every equip type of every sub kind, so choosing
            // no sub kind still offers all equip types.
            val parentKind = RectConfig(value, sort, label, ArrayList())
            val parentKindAll = RectConfig("", -1, "不限", ArrayList())
            parentKind.listArray.add(parentKindAll)
            parentKindAll.listArray.add(RectConfig("", -1, "不限", ArrayList()))

            val subKind = kind.optJSONArray("sub_kind")
            // Every kind needs a sub_kind array and every sub kind an equip_types array; if one is
            // missing, optJSONArray gives null, length() fails, and reload reports false.
            val subKindSize = subKind.length()
            for (j in 0 until subKindSize) {
                val subKindItem = subKind.getJSONObject(j)
                val subLabel = subKindItem.optString("label")
                val subSort = subKindItem.optInt("sort")
                val subValue = subKindItem.optString("value")
                val searchType = subKindItem.optString("search_type")
                val subItem = RectConfig(subValue, subSort, subLabel, ArrayList(), searchType)
                subItem.listArray.add(RectConfig("", -1, "不限", ArrayList()))
                val equipTypes = subKindItem.optJSONArray("equip_types")
                val equipTypesSize = equipTypes.length()
                for (k in 0 until equipTypesSize) {
                    val equipType = equipTypes.getJSONObject(k)
                    val equipTypeLabel = equipType.optString("label")
                    val equipTypeValue = equipType.optString("value")
                    val equipTypeSort = equipType.optInt("sort")
                    val equipTypeItem = RectConfig(equipTypeValue, equipTypeSort, equipTypeLabel, ArrayList())
                    // The same equipTypeItem object is placed under both its sub kind and
                    // parentKindAll, so a change to one node shows in both places. For example,
                    // sub kinds with 2 and 3 equip types give the sub kinds 1+2 and 1+3 children
                    // and parentKindAll 1+5 = 6.
                    subItem.listArray.add(equipTypeItem)
                    parentKindAll.listArray.add(equipTypeItem)
                }

                parentKind.listArray.add(subItem)
            }
            rootList.add(parentKind)
        }
        this.kinds = rootList
    }

    @Suppress("UNCHECKED_CAST")
    fun getKinds(): ArrayList<RectConfig> {
        val thunder = KindConfig.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 572)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, KindConfig.thunder, false, 572) as ArrayList<RectConfig>
        }
        ThunderUtil.canTrace(572)
        // Before a successful parse, a new empty list is returned each time and is not stored.
        return kinds ?: arrayListOf<RectConfig>()
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var companionThunder: Thunder? = null

        /**
         * This method uses companionThunder rather than thunder. It picks the v2 tree file only
         * when the product supports it and its kindTreeV2 switch is on.
         */
        private fun fileNameFor(productFactory: ProductFactory): String {
            val thunder = companionThunder
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory), classes, this, thunder, false, 574)) {
                    return ThunderUtil.drop(arrayOf<Any?>(productFactory), classes, this, companionThunder, false, 574) as String
                }
            }
            ThunderUtil.canTrace(574)
            return if (productFactory.supportsKindTreeV2() && productFactory.getConfig().kindTreeV2.isOn()) {
                "app_kind_equip_types_tree2.json"
            } else {
                "app_kind_equip_types_tree.json"
            }
        }
    }
}
