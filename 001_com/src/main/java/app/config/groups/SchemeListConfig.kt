package app.config.groups

import configitem.BooleanConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

/**
 * No default is passed, so BooleanConfig's own default applies when unset.
 */
class SchemeListConfig(configSource: ConfigSource) : ConfigGroup("android_scheme_list_config", configSource) {

    val showJumpDialog: BooleanConfig = BooleanConfig("show_jump_dialog", this)
}
