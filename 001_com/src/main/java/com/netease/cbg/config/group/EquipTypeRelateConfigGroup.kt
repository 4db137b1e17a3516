/*
 * Holds equipment-type config: a game-tab switch, a custom JSON object with per-type labels and AI
 * filter limits, and a JSON map of image scale settings keyed by equipment key and then by scene.
 * findEquipScaleConfig scans that map for a usable scene entry. EquipTypeHelper, exposed as one
 * shared companion instance, reaches this group through a ProductFactory's product config to read
 * labels and filter limits. Every method first checks its companion thunder and returns
 * ThunderUtil.drop's result when canDrop accepts.
 */
package com.netease.cbg.config.group

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import configitem.BooleanConfigItem
import configitem.ConfigJsonItem
import org.json.JSONObject

class EquipTypeRelateConfigGroup(configSource: ConfigSource) : ConfigGroup(
    groupKey = "equip_type_relate_config", configSource
) {

    fun getSupportEquipTypeListInGameTab(): BooleanConfigItem {
        return supportEquipTypeListInGameTab
    }

    private val supportEquipTypeListInGameTab = BooleanConfigItem(
        "support_equip_type_list_in_game_tab", this
    )

    /**
     * Read only by EquipTypeHelper through a product's config. Being nested, the helper can reach
     * this private field.
     */
    private val customEquipTypeConfig = ConfigJsonItem("custom_equip_type_config", this)

    /**
     * Returns the scene object from the first key, in the JSON object's iteration order, that
     * contains equipType and whose scene entry has a positive "scale". Returns null when there is
     * no such key or the map is absent.
     */
    fun findEquipScaleConfig(equipType: String, scene: String): JSONObject? {
        val patch = thunder
        if (patch != null) {
            val classes = arrayOf<Class<*>>(String::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equipType, scene), classes, this, patch, false, 803)) {
                return ThunderUtil.drop(arrayOf<Any?>(equipType, scene), classes, this, thunder, false, 803) as JSONObject?
            }
        }
        ThunderUtil.canTrace(803)

        val equipImageSizeJson = this.equipImageSizeJson.getJson()
        if (equipImageSizeJson != null) {
            val keys = equipImageSizeJson.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // This is a substring test, not equality. Type "12" matches keys "12", "123" and
                // "a12,b34", so one key can serve several types.
                if (key.contains(equipType)) {
                    try {
                        // A missing key object or scene object makes these chained calls throw.
                        // The catch below then skips that key and the scan continues with the next
                        // one.
                        val scale =
                            equipImageSizeJson.optJSONObject(key).optJSONObject(scene)
                                .optDouble("scale")
                        val offsetX =
                            equipImageSizeJson.optJSONObject(key).optJSONObject(scene)
                                .optInt("translatex")
                        val offsetY =
                            equipImageSizeJson.optJSONObject(key).optJSONObject(scene)
                                .optInt("translatey")
                        // optDouble gives NaN when "scale" is absent or not numeric, and NaN > 0
                        // is false. Such entries are skipped just like a zero or negative scale.
                        if (scale > 0) {
                            return equipImageSizeJson.optJSONObject(key)
                                .optJSONObject(scene)
                        }
                    } catch (e: Throwable) {
                        // 忽略格式不正确的配置项
                    }
                }
            }
        }
        return null
    }

    /**
     * Although declared after findEquipScaleConfig, this property is initialised during
     * construction, before any method can run.
     */
    private val equipImageSizeJson = ConfigJsonItem("equip_image_size_json", this)

    /**
     * Holds no state. Each call looks up the given product's own config group, so a single helper
     * serves every product.
     */
    class EquipTypeHelper {
        fun getEquipTypeLabel(equipType: String?, productFactory: ProductFactory): String? {
            val patch = thunder
            if (patch != null) {
                val classes = arrayOf<Class<*>>(String::class.java, ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(equipType, productFactory), classes, this, patch, false, 804)) {
                    return ThunderUtil.drop(arrayOf<Any?>(equipType, productFactory), classes, this, thunder, false, 804) as String?
                }
            }
            ThunderUtil.canTrace(804)
            (productFactory.getProductConfig().equipTypeRelatedConfigGroup.customEquipTypeConfig.getJson())?.let { cfg ->
                if (!equipType.isNullOrEmpty()) {
                    // The product's equip type config first maps the raw type to a label key. That
                    // key, not the raw type, indexes "equip_type_labels".
                    val labelKey = productFactory.getEquipTypeConfig().getLabelKey(equipType)
                    // If "equip_type_labels" exists but lacks the key, optString yields an empty
                    // string rather than null. Null comes only from a missing config, a missing
                    // labels object or an empty type.
                    return cfg.optJSONObject("equip_type_labels")
                        ?.optString(labelKey)
                }
            }
            return null
        }

        // Returns {"limit_count": n, "limit_tip": s} only when both per-type entries are usable.
        // Count 3 with tip "x" gives that object, while a count of 0 or an empty tip gives null.
        fun getAiFilterLimit(equipType: String?, productFactory: ProductFactory): JSONObject? {
            val patch = thunder
            if (patch != null) {
                val classes = arrayOf<Class<*>>(String::class.java, ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(equipType, productFactory), classes, this, patch, false, 805)) {
                    return ThunderUtil.drop(arrayOf<Any?>(equipType, productFactory), classes, this, thunder, false, 805) as JSONObject?
                }
            }
            ThunderUtil.canTrace(805)
            (productFactory.getProductConfig().equipTypeRelatedConfigGroup.customEquipTypeConfig.getJson())?.let { cfg ->
                if (!equipType.isNullOrEmpty()) {
                    val jsonObject = JSONObject()
                    // A missing sub-object or key falls back to 0 here and to "" for the tip, so
                    // absence is always rejected by the check below.
                    val count =
                        cfg.optJSONObject("ai_filter_min_count")?.optInt(equipType, 0) ?: 0
                    val tip = cfg.optJSONObject("ai_filter_min_limit_tip")
                        ?.optString(equipType, "") ?: ""
                    if (count > 0 && tip.isNotEmpty()) {
                        jsonObject.put("limit_count", count)
                        jsonObject.put("limit_tip", tip)
                        return jsonObject
                    }
                }
            }
            return null
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * One shared, stateless helper, so Java callers can use it without creating an instance.
         */
        @JvmField
        val helper = EquipTypeHelper()
    }
}
