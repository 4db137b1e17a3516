/*
 * Groups the appointed-trade settings from the appointed_trade group: switches for the white list
 * and remote control, plus text items for tips, labels and the listing success toast.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.StringConfig

class AppointedTradeConfig(configSource: ConfigSource) : ConfigGroup("appointed_trade", configSource) {
    val appointWithWhiteList = BooleanConfig("appoint_with_white_list", this)
    private val appointedAccountFeesHelp = StringConfig("appointed_account_fees_help", this)
    val appointedUrsInputTips = StringConfig("appointed_urs_input_tips", this)
    /**
     * Passes a built-in buyer-account label as the fallback value for this text item.
     */
    val appointedComfirmAlertLabel = StringConfig("appointed_comfirm_alert_label", this, "指定买家账号")
    val putOnSuccessToast = StringConfig("put_on_success_toast", this)
    val appointedMeRemoteControl = BooleanConfig("appointed_me_remote_control", this)
}
