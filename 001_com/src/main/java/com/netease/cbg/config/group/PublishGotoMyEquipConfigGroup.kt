/*
 * Holds one boolean, is_goto_my_equip, under the publish_goto_my_equip_config group.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class PublishGotoMyEquipConfigGroup(configSource: ConfigSource) :
    ConfigGroup("publish_goto_my_equip_config", configSource) {

    val isGotoMyEquip = BooleanConfig("is_goto_my_equip", this)
}
