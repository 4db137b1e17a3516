/*
 * Holds two switches for loading equipment descriptions from the CDN: one turns support on, and
 * one applies it to all descriptions.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class EquipDetailDescCdnConfig(configSource: ConfigSource) :
    ConfigGroup("equip_detail_desc_cdn_config", configSource) {
    val allUseEquipDescFromCdn = BooleanConfig("all_use_equip_desc_from_cdn", this)
    val supportEquipDescFromCdn = BooleanConfig("support_equip_desc_from_cdn", this)
}
