/*
 * Declares two string settings, keyed add_order_tips and add_order_tips_rich_text, in the
 * "add_order_tips_config" group.
 */
package com.netease.cbg.config.group

import configitem.StringConfig

class AddOrderTipsConfigGroup(configSource: ConfigSource) : ConfigGroup("add_order_tips_config", configSource) {
    val addOrderTips = StringConfig(
        key = "add_order_tips",
        configGroup = this
    )
    val addOrderTipsRichText = StringConfig(
        key = "add_order_tips_rich_text",
        configGroup = this
    )
}
