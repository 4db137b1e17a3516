/*
 * Holds the white screen detection settings: an enable switch, whether to upload an image, a delay
 * whose default is 5000L and a threshold whose default is 0.95.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.ConfigLongItem
import configitem.DoubleConfig

class WhiteScreenDetectConfigGroup(configSource: ConfigSource) :
    ConfigGroup("config_white_screen_detect", configSource) {
    val whiteScreenDetectEnable = BooleanConfig("white_screen_detect_enable", this)
    val whiteScreenDetectIsUploadImg =
        BooleanConfig("white_screen_detect_is_upload_img", this)
    val whiteScreenDetectDelay = ConfigLongItem("white_screen_detect_delay", this, 5000L)
    val whiteScreenDetectThreshold = DoubleConfig("white_screen_detect_threshold", this, 0.95)// 白屏检测阈值
}
