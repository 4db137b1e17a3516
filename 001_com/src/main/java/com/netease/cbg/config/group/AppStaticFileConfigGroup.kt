/*
 * Names the static file entries the app reads from config: three string items keyed by file name
 * and one JSON item for sd card image assets.
 */
package com.netease.cbg.config.group

import configitem.ConfigJsonItem
import configitem.StringConfig

class AppStaticFileConfigGroup(configSource: ConfigSource) : ConfigGroup("app_static_file_config", configSource) {
    val queryConditionsJson = StringConfig("query_conditions.json", this)

    val subscribeConditionsJson = StringConfig("subscribe_conditions.json", this)

    val searchDiscoverJson = StringConfig("search_discover.json", this)

    val sdCardImageAssets = ConfigJsonItem("sd_card_image_assets", this)
}
