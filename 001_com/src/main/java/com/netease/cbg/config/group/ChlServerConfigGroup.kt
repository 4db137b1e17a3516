/*
 * Groups three items under "chl_server_configs": an enable switch, a flag string and a tip string
 * for equipment detail. Each getter returns the same item instance, owned by this group, on every
 * call.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem
import configitem.StringConfigItem

class ChlServerConfigGroup(configSource: ConfigSource) : ConfigGroup(
    groupKey = "chl_server_configs", configSource = configSource
) {
    /**
     * 阉割服开关
     */
    fun getChlServerEnable(): BooleanConfigItem {
        return chlServerEnable
    }

    private val chlServerEnable = BooleanConfigItem(
        "chl_server_enable",
        this
    )


    /**
     * 阉割服标记
     */
    fun getChlServerFlag(): StringConfigItem {
        return chlServerFlag
    }

    private val chlServerFlag = StringConfigItem(
        "chl_server_flag",
        this
    )

    /**
     * 阉割服详情提示
     */
    fun getChlEquipDetailTips(): StringConfigItem {
        return chlEquipDetailTips
    }

    private val chlEquipDetailTips = StringConfigItem(
        "chl_equip_detail_tips",
        this
    )
}
