package com.netease.cbg.config.group

import configitem.StringConfig

/**
 * Passes true as the third ConfigGroup argument, unlike most groups here.
 */
class KindPageImgConfigGroup(configSource: ConfigSource) :
    ConfigGroup("kind_page_img_path", configSource, true) {
    val resRoot = StringConfig("res_root", this)
    val resUrl = StringConfig("res_url", this)
}
