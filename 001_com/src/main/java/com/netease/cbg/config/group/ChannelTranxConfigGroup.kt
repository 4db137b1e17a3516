/*
 * Decides whether a channel launch may jump to trade detail. It combines the channel-launch flag
 * from AppEnvironment with an allow switch, a device-brand list and a brand-only switch. It also
 * passes through a notice string held in a separate ConfigManager group. Both methods first
 * consult the shared companion thunder: when it is set and ThunderUtil.canDrop accepts the call,
 * the method returns ThunderUtil.drop's result instead of running its own body.
 */
package com.netease.cbg.config.group

import com.netease.cbg.common.AppEnvironment
import com.netease.cbg.config.ConfigManager
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.DeviceInfo
import com.netease.cbgbase.utils.DeviceUtils
import configitem.BooleanConfigItem
import configitem.ListConfigItem

class ChannelTranxConfigGroup(configSource: ConfigSource) : ConfigGroup(
    groupKey = "channel_tranx_config", configSource
) {

    fun isTranxDetailAllowed(): Boolean {
        val patch = thunder
        if (patch != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, patch, false, 767)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 767) as Boolean
        }
        ThunderUtil.canTrace(767)
        //1.渠道启动时才生效 2.是否允许跳转交易详情
        if (AppEnvironment.getInstance().isChannelLaunch()) {
            if (allowJumpTranxDetail.isTrue()) {
                val brands = brandList.getDatas()
                if (brands.isNotEmpty()) {
                    // A "*" entry admits every brand. Otherwise the device brand matches as
                    // reported, fully lowercased or fully uppercased. A reported brand "Abc"
                    // therefore matches entries "Abc", "abc" or "ABC", but not "aBc".
                    return brandList.contains("*")
                            || brandList.contains(DeviceUtils.getDeviceBrand())
                            || brandList.contains(DeviceUtils.getDeviceBrand().lowercase())
                            || brandList.contains(DeviceUtils.getDeviceBrand().uppercase())
                } else if (brandList.getDatas().isEmpty()) {
                    //阉割渠道直接开启， vivo 只能vivo前台使用
                    if ("vivo" == AppEnvironment.getInstance().getChannel()) {
                        // With an empty brand list, only this one channel can ever pass. It passes
                        // when only_for_brand is false, or when it is true and the manufacturer
                        // string equals the channel name. Every other channel falls through to
                        // false.
                        return (onlyForBrand.isTrue() && DeviceInfo.getManufacturer() == "vivo") || onlyForBrand.isFalse()
                    }
                }
            }
        }
        return false
    }

    fun getChannelTranxNotice(): String {
        val patch = thunder
        if (patch != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, patch, false, 766)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 766) as String
        }
        ThunderUtil.canTrace(766)
        // Gives an empty string when the notice group has no domain value, so callers never
        // receive null.
        return ConfigManager.getInstance().channelTranxNoticeConfig.getDomain() ?: ""
    }

    /**
     * 是否允许跳转交易详情
     */
    private val allowJumpTranxDetail = BooleanConfigItem(
        "allow_jump_tranx_detail",
        this
    )

    private val onlyForBrand = BooleanConfigItem(
        "only_for_brand",
        this
    )

    /**
     * 包含此品牌机型，才可跳转
     */
    private val brandList = ListConfigItem<String>(
        "brand_list",
        this,
        ListConfigItem.STRING_PARSER
    )

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
