/*
 * Exposes the "transfer_keys_arr" string list of the "mmkv_config" group for callers to read.
 */
package app.config.groups

import configitem.ListConfigItem
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

class MmkvConfig(configSource: ConfigSource) : ConfigGroup(
    groupKey = "mmkv_config",
    configSource = configSource,
) {
    val transferKeys = ListConfigItem<String>(
        "transfer_keys_arr", this,
        ListConfigItem.DEFAULT
    )
}
