/*
 * Supplies the toast text for a locked item, taken from the config group or, failing that, built
 * from the product's customer service phone.
 */
package com.netease.cbg.config.group

import com.netease.cbg.common.ProductFactory
import configitem.StringConfigItem

class EquipLockConfigGroup(configSource: ConfigSource) :
    ConfigGroup("equip_lock_config_group", configSource) {

    private val producesFactory = configSource
    private val lockTips = StringConfigItem("equip_lock_tips", this)

    val lockTipText: String
        get() {
            val lockTipToastText: String = lockTips.value()
            if (lockTipToastText.isEmpty()) {
                // With no configured tip, the product named by the config source supplies the
                // phone for a built-in message; if no product is found, the empty tip is returned
                // as is.
                val productFactory = ProductFactory.getProduct(producesFactory.getProductName()) ?: return lockTipToastText
                return "为保障交易安全，物品已被冻结保护，如有疑问，可联系客服。电话：${productFactory.getConfig().customerServicePhone.value()}"
            }
            return lockTipToastText
        }
}
