/*
 * Exposes a switch and a text for a summary tip on the equipment score description, read under
 * equip_score_desc_config.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem
import configitem.StringConfigItem

class EquipScoreDescConfigGroup(configSource: ConfigSource) :
    ConfigGroup("equip_score_desc_config", configSource) {

    private val producesFactory = configSource
    val showDescSumupTip = BooleanConfigItem("show_desc_sumup_tip", this)
    val descSumupTip = StringConfigItem("desc_sumup_tip", this)
}
