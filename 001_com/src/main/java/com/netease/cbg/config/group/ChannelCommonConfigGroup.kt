/*
 * Exposes four entries of the "channel_common_config" group: three string items and one int item.
 * Each item is built against this group as its owner, so reading it reads this group's config
 * source. Each getter returns the same item instance on every call.
 */
package com.netease.cbg.config.group

import configitem.IntConfigItem
import configitem.StringConfigItem

class ChannelCommonConfigGroup(configSource: ConfigSource) : ConfigGroup(
    groupKey = "channel_common_config", configSource
) {
    fun getBindPhoneGuideUrl(): StringConfigItem {
        return bindPhoneGuideUrl
    }

    fun getAndroidChannelGamePackage(): StringConfigItem {
        return androidChannelGamePackage
    }

    fun getGameDownloadUrl(): StringConfigItem {
        return gameDownloadUrl
    }

    fun getGameSupportMinVersionCode(): IntConfigItem {
        return gameSupportMinVersionCode
    }

    private val gameDownloadUrl = StringConfigItem(
        "game_download_url", this
    )

    private val bindPhoneGuideUrl = StringConfigItem(
        "bind_phone_guide_url", this
    )
    private val androidChannelGamePackage = StringConfigItem("android_channel_game_package", this)
    /**
     * Of all the items in this group, only this one is given an explicit third argument, -1.
     */
    private val gameSupportMinVersionCode =
        IntConfigItem("game_support_min_version_code", this, -1)

}
