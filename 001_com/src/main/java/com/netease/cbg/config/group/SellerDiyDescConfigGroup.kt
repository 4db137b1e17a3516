package com.netease.cbg.config.group

import configitem.BooleanConfigItem

/**
 * Holds only the "is_show_new_diy_desc" switch.
 */
class SellerDiyDescConfigGroup(configSource: ConfigSource) : ConfigGroup(
    groupKey = "seller_diy_desc", configSource
) {
    /**
     * 是否展示新版的 diy 描述
     */
    fun getIsShowNewDiyDesc(): BooleanConfigItem {
        return isShowNewDiyDesc
    }

    private val isShowNewDiyDesc = BooleanConfigItem(
        "is_show_new_diy_desc", this
    )
}
