/*
 * Exposes one boolean switch, read under the bad_change_price group name from the supplied config
 * source.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem

class BadChangePriceConfigGroup(configSource: ConfigSource) :
    ConfigGroup("bad_change_price", configSource) {

    val fairShowUndercarriageTip = BooleanConfigItem("use_new_fair_show_undercarriage_tip", this)
}
