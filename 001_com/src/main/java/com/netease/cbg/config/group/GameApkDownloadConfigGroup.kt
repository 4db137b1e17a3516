package com.netease.cbg.config.group

import configitem.StringConfig

/**
 * The game's own APK that GameDownloadPageActivity offers (game_apk_download_config): the page's
 * texts, where the APK is downloaded from, its size in bytes and version, and its package name.
 */
class GameApkDownloadConfigGroup(configSource: ConfigSource) :
    ConfigGroup("game_apk_download_config", configSource) {

    @JvmField
    val mString_PageTitle = StringConfig("page_title", this, "下载游戏")
    @JvmField
    val mString_DownloadButtonText = StringConfig("download_button_text", this)
    @JvmField
    val mString_GameLogo = StringConfig("game_logo", this)
    @JvmField
    val mString_GameName = StringConfig("game_name", this)
    @JvmField
    val mString_GameSubDesc = StringConfig("game_sub_desc", this)
    @JvmField
    val mString_DownloadUrl = StringConfig("download_url", this)
    @JvmField
    val mString_DownloadGameSize = StringConfig("download_game_size", this)
    @JvmField
    val mString_DownloadGameVersion = StringConfig("download_game_version", this)
    @JvmField
    val mString_PackageName = StringConfig("package_name", this)
}
