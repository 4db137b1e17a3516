/*
 * Holds the image URL and target URL for the collect page try-on entrance, both string items with
 * no default given.
 */
package com.netease.cbg.config.group

import configitem.StringConfig

class CollectPageTryonEntranceConfigGroup(configSource: ConfigSource)
    : ConfigGroup("collect_page_tryon_entrance_config", configSource) {
    val tryOnEntranceImageUrl = StringConfig("try_on_entrance_image_url", this)
    val tryOnEntranceUrl = StringConfig("try_on_entrance_url", this)
}
