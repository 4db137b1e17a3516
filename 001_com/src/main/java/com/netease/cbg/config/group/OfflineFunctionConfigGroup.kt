/*
 * Answers whether a named function is listed as offline in the multi-match
 * "offline_function_config_group". It caches each answer per name until the config changes.
 * isOfflineFunction scans the inherited multiMatchArray for an entry whose "offline_function_key"
 * equals the name, and onConfigChanged empties the cache so the next query rescans.
 * OfflineFunctionHelper chooses the group to ask: the global one from ConfigManager when no
 * product is given, or else the product's own group. Each method returns ThunderUtil.drop's result
 * when its companion thunder is set and canDrop accepts.
 */
package com.netease.cbg.config.group

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.ConfigManager
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class OfflineFunctionConfigGroup(configSource: ConfigSource) : ConfigGroup(
    groupKey = "offline_function_config_group",
    configSource = configSource,
    multiMatch = true
) {

    /**
     * Keyed by function name, storing both true and false results. A name is scanned at most once
     * between config changes.
     */
    private val functionCache = HashMap<String, Boolean?>()

    /**
     * 清理缓存, 以便获取到最新的离线下状态
     */
    override fun onConfigChanged() {
        val patch = thunder
        if (patch != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, patch, false, 808)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 808)
            return
        }
        ThunderUtil.canTrace(808)
        super.onConfigChanged()
        // Cleared after the parent has handled the change. Lookups made afterwards rescan the new
        // array instead of returning old answers.
        functionCache.clear()
    }

    /**
     * 判断一个功能是否离线下
     */
    fun isOfflineFunction(functionName: String): Boolean {
        val patch = thunder
        if (patch != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(functionName), classes, this, patch, false, 807)) {
                return ThunderUtil.drop(arrayOf<Any?>(functionName), classes, this, thunder, false, 807) as Boolean
            }
        }
        ThunderUtil.canTrace(807)
        // Uses containsKey rather than a null check so that a cached false also skips the scan.
        if (functionCache.containsKey(functionName)) {
            return (functionCache[functionName] == true)
        }
        // A missing array returns false without caching it, so the next call checks again.
        val multiMatchArray = multiMatchArray ?: return false
        for (i in 0 until multiMatchArray.length()) {
            val jsonObject = multiMatchArray.optJSONObject(i)
            // The match is exact and case-sensitive: "pay" matches neither "Pay" nor "pay_v2".
            if (jsonObject.optString("offline_function_key") == functionName) {
                functionCache[functionName] = true
                return true
            }
        }
        functionCache[functionName] = false
        return false
    }

    class OfflineFunctionHelper {
        /**
         * 返回功能是否已离线下的判断结果
         */
        fun isOfflineFunctionEnabled(
            product: ProductFactory?, functionName: String
        ): Boolean {
            val patch = thunder
            if (patch != null) {
                val classes = arrayOf<Class<*>>(ProductFactory::class.java, String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(product, functionName), classes, this, patch, false, 809)) {
                    return ThunderUtil.drop(arrayOf<Any?>(product, functionName), classes, this, thunder, false, 809) as Boolean
                }
            }
            ThunderUtil.canTrace(809)
            if (product == null) {
                // 未指定产品时, 使用全局配置的 OfflineFunctionConfigGroup
                return ConfigManager.getInstance().offlineFunctionConfigGroup.isOfflineFunction(functionName)
            }
            // Each product's own group keeps its own cache, separate from the global group's
            // cache.
            return product.getProductConfig().getOfflineConfigGroup().isOfflineFunction(functionName)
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
         * One shared, stateless helper for Java callers.
         */
        @JvmField
        val helper = OfflineFunctionHelper()
    }
}
