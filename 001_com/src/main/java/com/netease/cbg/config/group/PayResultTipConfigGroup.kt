/*
 * Holds one string item, the order detail take-away tips, in the pay_result_tip group.
 */
package com.netease.cbg.config.group

import configitem.StringConfig

class PayResultTipConfigGroup(configSource: ConfigSource) : ConfigGroup("pay_result_tip", configSource) {
    val orderDetailTakeAwayTips: StringConfig = StringConfig("order_detail_take_away_tips", this)
}
