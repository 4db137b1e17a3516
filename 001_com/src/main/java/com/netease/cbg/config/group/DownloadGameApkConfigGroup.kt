/*
 * Declares three settings of the "download_game_apk" group as @JvmField members, so Java callers
 * reach them as plain fields rather than through getters.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.ListConfigItem
import configitem.StringConfig

/**
 * Passes true as a third ConfigGroup argument, unlike the other groups in this package.
 */
class DownloadGameApkConfigGroup(configSource: ConfigSource) : ConfigGroup("download_game_apk", configSource, true) {
    // 是否支持新的下载客户端逻辑
    @JvmField
    val supportDownloadGameApkV2 = BooleanConfig(
        key = "support_download_game_apk_v2",
        configGroup = this
    )

    // 显示游戏 logo icon
    @JvmField
    val gameLogoIcon = StringConfig(
        key = "game_logo_icon",
        configGroup = this
    )

    // 在部分渠道状态禁止下载游戏
    @JvmField
    val forbidDownloadChannel = ListConfigItem(
        key = "forbid_download_channel",
        configGroup = this,
        parser = ListConfigItem.stringParser
    )
}
