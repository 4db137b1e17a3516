/*
 * Lists, as string lists under config_equip_can_quick_buy, the kind ids and equip types that
 * support quick buy and quick order confirm. The fields are @JvmField, so Java callers read them
 * as plain fields rather than through getters.
 */
package com.netease.cbg.config.group

import configitem.ListConfigItem

class EquipQuickBuyConfigGroup(configSource: ConfigSource) : ConfigGroup("config_equip_can_quick_buy", configSource) {
    @JvmField
    val supportQuickBuyKindIdList = ListConfigItem("support_quick_buy_kindid_list", this, ListConfigItem.STRING_PARSER)
    @JvmField
    val supportQuickBuyEquipTypeList = ListConfigItem("support_quick_buy_equip_type_list", this, ListConfigItem.STRING_PARSER)
    @JvmField
    val supportQuickOrderConfirmKindIdList =
        ListConfigItem("support_quick_order_confirm_kindid_list", this, ListConfigItem.STRING_PARSER)
    @JvmField
    val supportQuickOrderConfirmEquipTypeList =
        ListConfigItem("support_quick_order_confirm_equip_type_list", this, ListConfigItem.STRING_PARSER)
}
