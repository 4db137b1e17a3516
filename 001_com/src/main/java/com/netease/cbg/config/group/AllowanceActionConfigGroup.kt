/*
 * Finds the allowance config entry that matches a price item and reads icon, title and tip strings
 * from it. Every getter goes through findActionJson, which scans the multi-match array and caches
 * each hit in a map keyed by type plus sn. onConfigChanged drops that map, so later lookups rescan
 * the new config. Getters that take an Equip use its chosen price item and return null when it has
 * none.
 */
package com.netease.cbg.config.group

import com.netease.cbg.models.Equip
import com.netease.cbg.models.PriceExplanation
import flags.ClientFlags

import java.util.HashMap

import org.json.JSONObject

/**
 * 补贴活动延伸配置
 */
class AllowanceActionConfigGroup(configSource: ConfigSource) :
    ConfigGroup("allowance_action_v2", configSource, multiMatch = true) {

    /**
     * Created lazily on the first hit and set back to null on a config change, so it may be null
     * between those points.
     */
    private var itemJsonCache: HashMap<String, JSONObject>? = null

    /**
     * Returns the first entry whose allowance_type equals the item's type and whose
     * activity_sn_arr has an element equal to the item's activity sn. Returns null when the item has no sn
     * or nothing matches. Misses are not cached, so they rescan every call.
     */
    private fun findActionJson(priceItem: PriceExplanation.PriceItem): JSONObject? {
        val actionSn = priceItem.activity_info?.activity_sn ?: return null
        // The key is the type followed by the sn, e.g. type "x" and sn "100" give "x100".
        val cacheKey = priceItem.type + actionSn

        val cache = itemJsonCache?.get(cacheKey)
        if (cache != null) {
            return cache
        }

        // Without a multi-match array nothing can match, and nothing is cached.
        val jsonArr = multiMatchArray ?: return null
        for (i in 0 until jsonArr.length()) {
            val item = jsonArr.optJSONObject(i) ?: continue
            val allowanceSnArr = item.optJSONArray("activity_sn_arr") ?: continue
            val typeInItem = item.optString("allowance_type")
            if (typeInItem != priceItem.type) {
                continue
            }

            // Only string equality counts: optString turns a numeric element 100 into "100", so it
            // still matches the sn "100".
            if ((0 until allowanceSnArr.length()).any { allowanceSnArr.optString(it) == actionSn }) {
                if (itemJsonCache == null) {
                    itemJsonCache = hashMapOf()
                }
                itemJsonCache?.put(cacheKey, item)
                return item
            }
        }
        return null
    }

    fun getAllowanceIcon(priceItem: PriceExplanation.PriceItem): String? {
        // Dark mode is checked on each call, so the key follows the current mode even when the
        // matched entry comes from the cache.
        val itemKey = if (ClientFlags.DarkModeChecker.isDarkMode()) "allowance_icon_v2_dark" else "allowance_icon_v2"
        return findActionJson(priceItem)?.optString(itemKey)
    }

    fun getGoodsInterveneTitle(priceItem: PriceExplanation.PriceItem?): String {
        val defaultTitle = "活动价"
        if (priceItem == null) {
            return defaultTitle
        }
        val targetJson = findActionJson(priceItem)
        // The default applies only when no entry matches; a matched entry that lacks the key gives
        // optString's empty string, not "活动价".
        return targetJson?.optString("goods_intervene_title_v2") ?: defaultTitle
    }

    fun getChangePriceAllowanceTip(equip: Equip): String? {
        val choosePriceItem = equip.getChoosePriceItem() ?: return null
        return findActionJson(choosePriceItem)?.optString("change_price_allowance_tip_v2")
    }

    fun getCommonAllowanceTip(equip: Equip): String? {
        val choosePriceItem = equip.getChoosePriceItem() ?: return null
        return findActionJson(choosePriceItem)?.optString("common_allowance_tip_v2")
    }

    override fun onConfigChanged() {
        // Cached entries point into the previous config's JSON, so without this reset stale
        // entries would keep being returned after an update.
        itemJsonCache = null
    }
}
