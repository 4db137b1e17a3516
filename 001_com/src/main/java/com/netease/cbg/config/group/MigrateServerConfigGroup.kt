/*
 * Exposes one boolean switch deciding whether the migrate server entrance is shown, read under
 * migrate_server_config.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem

class MigrateServerConfigGroup(configSource: ConfigSource) :
    ConfigGroup("migrate_server_config", configSource) {

    val showMigrateServerEntrance = BooleanConfigItem("show_migrate_server_entrance", this)
}
