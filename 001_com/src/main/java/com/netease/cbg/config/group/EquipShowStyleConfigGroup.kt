/*
 * Reads an optional show_basic_attrs flag from the equip_item.json item, and lets the product's
 * own setting decide when that flag is absent.
 */
package com.netease.cbg.config.group

import com.netease.cbg.common.ProductFactory
import configitem.ConfigJsonItem

class EquipShowStyleConfigGroup(configSource: ConfigSource) :
    ConfigGroup("equip_show_style_config_group", configSource) {

    private val equipItem = ConfigJsonItem("equip_item.json", this)

    /**
     * Null when the JSON item has no value or lacks the key, so callers can tell an unset flag
     * from an explicit false.
     */
    val showBasicAttrs: Boolean?
        get() {
            val equipItemJson = equipItem.value() ?: return null
            if (!equipItemJson.has("show_basic_attrs")) {
                return null
            }
            return equipItemJson.optBoolean("show_basic_attrs")
        }

    companion object {
        /**
         * Uses the group's flag when present, else the product Config's showEquipBasicAttrs; e.g.
         * an explicit false in the JSON wins over a true product default.
         */
        fun shouldShowBasicAttrs(productFactory: ProductFactory): Boolean {
            val showBasicAttrs = productFactory.getConfig().equipShowStyleConfigGroup.showBasicAttrs
            return showBasicAttrs ?: productFactory.Config.showEquipBasicAttrs
        }
    }
}
