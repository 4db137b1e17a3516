/*
 * Declares the split-equip settings of the "split_equip_config" group. These include a list of
 * search type strings, read one element at a time by the companion parser.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.IntConfig
import configitem.ListConfigItem
import org.json.JSONArray

class SplitEquipConfigGroup(configSource: ConfigSource) : ConfigGroup("split_equip_config", configSource) {
    companion object {
        /**
         * Converts element i to a string with optString, which does not throw on a non-string
         * element.
         */
        private fun parseSearchType(array: JSONArray, i: Int): String {
            return array.optString(i)
        }
    }

    val supportSearchTypes = ListConfigItem(
        key = "support_search_types",
        configGroup = this,
        parser = Companion::parseSearchType
    )

    /**
     * Defaults to 5 when no value is configured.
     */
    val notSplitCardEntranceIndex = IntConfig(
        key = "not_split_card_entrace_index",
        configGroup = this,
        defaultValue = 5
    )

    val onsaleInquiry = BooleanConfig(
        key = "onsale_inquiry",
        configGroup = this
    )

    val peddingSplitSaleSwitch = BooleanConfig(
        key = "pedding_split_sale_switch",
        configGroup = this
    )
}
