/*
 * Holds one switch, need_show_welfare_plate, in the pay_success_welfare_config group.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class PaySuccessWelfareConfigGroup(configSource: ConfigSource) : ConfigGroup("pay_success_welfare_config", configSource) {
    val needShowWelfarePlate: BooleanConfig = BooleanConfig("need_show_welfare_plate", this)
}
