/*
 * Declares one boolean setting in the "order_confirm_discount_activity_config" group, keyed
 * support_discount_activity_new_version.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class OrderConfirmDiscountActivityConfigGroup(configSource: ConfigSource) : ConfigGroup("order_confirm_discount_activity_config", configSource) {
     val supportDiscountActivityNewVersion = BooleanConfig(
         key = "support_discount_activity_new_version",
         configGroup = this
     )
}
