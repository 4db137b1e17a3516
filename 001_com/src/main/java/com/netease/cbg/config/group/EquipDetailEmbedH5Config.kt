/*
 * Holds one switch that controls passing equipment data to the embedded H5 page in equipment
 * details.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class EquipDetailEmbedH5Config(configSource: ConfigSource) :
	ConfigGroup("config_equip_detail_embed_h5", configSource, false) {
	val useEquipDataToH5 = BooleanConfig("use_equip_data_to_h5", this)
}
