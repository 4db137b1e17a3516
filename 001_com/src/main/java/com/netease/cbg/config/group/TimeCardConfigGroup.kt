/*
 * Holds one string item, url, given an explicit empty default.
 */
package com.netease.cbg.config.group

import configitem.StringConfig

class TimeCardConfigGroup(configSource: ConfigSource) : ConfigGroup("time_card", configSource) {
    val url = StringConfig("url", this, "")
}
