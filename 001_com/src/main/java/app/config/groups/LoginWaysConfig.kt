/*
 * Decides whether a product may use mobile login, based on the "support_mobile_login_products"
 * list in the "login_ways_config" group.
 */
package app.config.groups

import configitem.ListConfigItem
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class LoginWaysConfig(configSource: ConfigSource) : ConfigGroup(
    groupKey = "login_ways_config",
    configSource = configSource,
) {

    private val supportMobileLoginProducts =
        ListConfigItem<String>(
            "support_mobile_login_products",
            this,
            ListConfigItem.DEFAULT
        )

    /**
     * Returns whether the configured list contains product, as decided by the item's contains. If
     * the hook is set and canDrop accepts the product, drop's Boolean is returned instead.
     */
    fun isMobileLoginSupported(product: String): Boolean {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(product), types, this, thunder, false, 918)) {
                return ThunderUtil.drop(arrayOf<Any>(product), types, this, thunder, false, 918) as Boolean
            }
        }
        ThunderUtil.canTrace(918)
        return supportMobileLoginProducts.contains(product)
    }

    companion object {
        // Patch hook: when set, ThunderUtil may replace the methods of this class
        @JvmField
        var thunder: Thunder? = null
    }
}
