/*
 * Exposes one list setting whose items are kept as raw JSONObject values, parsed by the shared
 * jsonObjectParser of ListConfigItem.
 */
package com.netease.cbg.config.group

import configitem.ListConfigItem
import org.json.JSONObject

class CollectFilterTypeConfigGroup(configSource: ConfigSource) : ConfigGroup("collect_filter_type_config", configSource) {
    val filterTypeOptions = ListConfigItem<JSONObject>(
        key = "collect_filter_type_options",
        configGroup = this,
        parser = ListConfigItem.jsonObjectParser
    )
}
