/*
 * Holds the video feed player's finish behaviour as a string and whether a transparent webview is
 * used.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.StringConfig

class VideoFeedPlayerConfigGroup(configSource: ConfigSource) :
    ConfigGroup("video_feed_player_config", configSource) {
    val finishedWay = StringConfig("video_feed_player_finished_way", this)
    val useTransparentWebview = BooleanConfig("is_use_transparent_webview", this)
}
