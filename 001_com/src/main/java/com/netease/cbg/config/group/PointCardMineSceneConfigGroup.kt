/*
 * Holds two switches for the point card mine scene: whether the scene shows and whether the month
 * card shows.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class PointCardMineSceneConfigGroup(configSource: ConfigSource) :
    ConfigGroup("point_card_mine_scene_config", configSource) {
    val sceneShowSwitch = BooleanConfig("point_card_mine_scene_show", this)
    val showMonthCardSwitch = BooleanConfig("show_month_card", this)
}
