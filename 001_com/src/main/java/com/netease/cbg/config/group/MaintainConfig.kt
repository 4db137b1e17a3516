/*
 * Supplies the title, description and icon text for maintenance display, all read as strings from
 * maintain_config.
 */
package com.netease.cbg.config.group

import configitem.StringConfig

class MaintainConfig(configSource: ConfigSource) : ConfigGroup("maintain_config", configSource) {
	val maintainTitle = StringConfig("maintain_title", this)
	val maintainDesc = StringConfig("maintain_desc", this)
	val maintainIcon = StringConfig("maintain_icon", this)
}
