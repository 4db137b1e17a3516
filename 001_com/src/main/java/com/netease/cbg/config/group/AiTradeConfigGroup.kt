/*
 * Holds the list of storage types that the AI trade config allows, and its companion opens the AI
 * trade H5 page for an equip only when that equip's storage_type is in that list. The list is
 * parsed with optInt, so an entry that is not numeric becomes 0. The list is read from the current
 * product's config on every call. After the check passes, traffic info is passed on first, and
 * then the page path is built with source, game_ordersn, eid and serverid query parameters and
 * opened.
 */
package com.netease.cbg.config.group

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.models.UserPageTracingInfo
import configitem.ListConfigItem

import org.json.JSONArray

// AI 交易配置
class AiTradeConfigGroup(configSource: ConfigSource) :
    ConfigGroup("ai_trade_config", configSource) {
    companion object {
        fun tryOpenTradePage(
            context: Context,
            productFactory: ProductFactory,
            source: String,
            equip: Equip,
            trafficParam1: String? = null,
            trafficParam2: String? = null,
        ): Boolean {
            if (!productFactory.getConfig().aiTradeConfig.supportedStorageTypes.contains(equip.storage_type)) {
                // Returns false before any traffic info is passed or any page is opened, so the
                // caller knows that nothing was shown.
                return false
            }
            UserPageTracingInfo.passTrafficInfoToCertainPage(context, trafficParam1, trafficParam2)
            productFactory.getConfig().h5AppPathConfig.getAiTradeRelatePath().newBuilder()
                    .addQueryParam("source", source)
                    .addQueryParam("game_ordersn", equip.game_ordersn)
                    .addQueryParam("eid", equip.eid)
                    .addQueryParam("serverid", equip.serverid.toString())
                    .open(context)
            return true
        }
    }

    // 可以下单的存储类型
    val supportedStorageTypes =
        ListConfigItem("supported_storage_type", this) { json: JSONArray, index: Int ->
            json.optInt(index)
        }
}
