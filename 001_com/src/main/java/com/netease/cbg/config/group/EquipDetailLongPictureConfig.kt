/*
 * Holds one switch that says whether equipment detail long pictures are supported.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class EquipDetailLongPictureConfig(configSource: ConfigSource) : ConfigGroup("equip_detail_long_picture_config", configSource) {
	val supportLongPic = BooleanConfig("support_long_pic", this)
}
