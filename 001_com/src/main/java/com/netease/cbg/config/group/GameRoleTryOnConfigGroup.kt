/*
 * Declares a description string, a main title string and a support flag for game role try-on in
 * the "game_role_try_on_config" group.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.StringConfig

class GameRoleTryOnConfigGroup(configSource: ConfigSource): ConfigGroup("game_role_try_on_config", configSource) {

    //游戏角色试玩描述信息
    val gameRoleTryOnDesc = StringConfig(
        key="game_role_try_on_desc",
        configGroup = this
    )

    //游戏角色试玩相关主文案
    val gameRoleTryOnMainTitle = StringConfig(
        key = "game_role_try_on_maintitle",
        configGroup = this
    )

    // 支持游戏角色试玩
    val isSupportGameRoleTryOn = BooleanConfig(
        key="is_support_game_role_try_on",
        configGroup = this
    )
}
