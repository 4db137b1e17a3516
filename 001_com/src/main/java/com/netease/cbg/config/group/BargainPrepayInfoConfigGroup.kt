/*
 * Holds the settings for counter-offers paid with a deposit, all read under the
 * bargain_prepay_info group name. They cover the submit title, dialog and result tip texts, help
 * links, a benefits image and an on/off switch.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem
import configitem.StringConfigItem

class BargainPrepayInfoConfigGroup(configSource: ConfigSource) :
    ConfigGroup("bargain_prepay_info", configSource) {

    /**
     * Only this item is given a third argument, a built-in title text; every other item in the
     * group passes none.
     */
    val bargainPrepaySubmitTitle =
        StringConfigItem("bargain_prepay_submit_title", this, "预付订金还价")
    val depositAmountPayResultTip =
        StringConfigItem("bargain_prepay_deposit_amount_pay_result_tip", this)
    val dialogTitle = StringConfigItem("bargain_prepay_dialog_title", this)
    val dialogMsg = StringConfigItem("bargain_prepay_dialog_msg", this)
    val largeTransferHelpUrl = StringConfigItem("prepay_large_transfer_help_url", this)
    val instalmentHelpUrl = StringConfigItem("prepay_instalment_help_url", this)
    val benefitsImage = StringConfigItem("bargain_prepay_benefits_image", this)
    val noticeDesc = StringConfigItem("bargain_prepay_notice_desc", this)
    val enable = BooleanConfigItem("bargain_prepay_enable", this)
}
