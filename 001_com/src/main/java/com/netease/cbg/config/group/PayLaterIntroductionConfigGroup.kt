/*
 * Supplies the pay-later introduction URL and its main and sub tip texts, each a string item with
 * no default given.
 */
package com.netease.cbg.config.group

import configitem.StringConfig

class PayLaterIntroductionConfigGroup(configSource: ConfigSource) : ConfigGroup("pay_later_introduction_config", configSource) {
    val payLaterIntroductionUrl: StringConfig =
        StringConfig("pay_later_introduction_url", this)
    val paySubTip: StringConfig = StringConfig("pay_later_sub_tip", this)
    val payMainTip: StringConfig = StringConfig("pay_later_main_tip", this)
}
