/*
 * Reads the front cashier settings under the cashier_front group name. Two values are derived from
 * them: an alert picture picked by the current dark mode setting, and whether the pay-type change
 * alert may be shown at all.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem
import configitem.IntConfigItem
import configitem.LongConfigItem
import configitem.StringConfigItem
import android.text.TextUtils
import theme.DarkModeChecker

class CashierFrontConfigGroup(configSource: ConfigSource) :
    ConfigGroup("cashier_front", configSource) {

    val enableCashierFront = BooleanConfigItem("enable_cashier_front", this)
    val defaultEpayPriceFen = LongConfigItem("default_epay_price_fen", this)
    private val payTypeChangeAlertEnable = BooleanConfigItem("pay_type_change_alert_enable", this)
    private val payTypeChangeAlertPic = StringConfigItem("pay_type_change_alert_pic", this)
    private val payTypeChangeAlertPicDark = StringConfigItem("pay_type_change_alert_pic_dark", this)
    val payTypeChangeAlertReminderInterval =
        IntConfigItem("pay_type_change_alert_reminder_interval", this)

    /**
     * Picks the dark picture key when DarkModeChecker reports dark mode, else the normal one;
     * neither falls back to the other, so an empty dark value stays empty.
     */
    val payTypeChangeAlertPicture: String
        get() {
            return if (DarkModeChecker.isDarkMode()) {
                payTypeChangeAlertPicDark.value()
            } else {
                payTypeChangeAlertPic.value()
            }
        }

    /**
     * True only when the switch is on, the picture for the current theme is non-empty and the
     * reminder interval is above zero; e.g. an interval of 0 hides the alert even with the switch
     * on.
     */
    fun shouldShowPayTypeChangeAlert(): Boolean {
        return payTypeChangeAlertEnable.value() &&
                !TextUtils.isEmpty(payTypeChangeAlertPicture) && payTypeChangeAlertReminderInterval.value().toInt() > 0
    }
}
