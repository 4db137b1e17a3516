/*
 * Exposes one remote list setting whose JSON array entries are each read as strings with
 * optString.
 */
package com.netease.cbg.config.group

import configitem.ListConfigItem

class AppStaticCoreFileConfig(configSource: ConfigSource) : ConfigGroup("appstatic_core_file_config", configSource) {
    val coreFileList = ListConfigItem("core_file_list", this) { array, i -> array.optString(i) }
}
