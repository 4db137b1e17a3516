/*
 * Decides whether an equip shown in a list row may be bargained on, using two string lists read
 * from config.
 */
package com.netease.cbg.config.group

import com.netease.cbg.models.Equip
import configitem.ListConfigItem

class ListRowBargainConfigGroup(configSource: ConfigSource) : ConfigGroup("config_list_row_can_bargain", configSource) {
    private val supportBargainKindIdList = ListConfigItem("support_bargain_kindid_list", this, ListConfigItem.STRING_PARSER)
    private val supportBargainEquipTypeList = ListConfigItem("support_bargain_equip_type_list", this, ListConfigItem.STRING_PARSER)

    fun canBargain(equip: Equip): Boolean {
        // The kind id is turned into a string because both lists use the string parser, so kind id
        // 12 matches only the entry "12"; either list matching is enough.
        return supportBargainKindIdList.contains(equip.kindid.toString()) ||
                supportBargainEquipTypeList.contains(equip.equip_type)
    }
}
