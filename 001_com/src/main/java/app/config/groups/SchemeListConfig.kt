package app.config.groups

import configitem.BooleanConfig
import configitem.ListConfigItem
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import org.json.JSONObject

/**
 * No default is passed, so BooleanConfig's own default applies when unset.
 */
class SchemeListConfig(configSource: ConfigSource) : ConfigGroup("android_scheme_list_config", configSource) {

    val showJumpDialog: BooleanConfig = BooleanConfig("show_jump_dialog", this)

    /** The outside apps' schemes: each entry's "scheme" with its "scheme_app_name" for the jump prompt. */
    val schemeList = ListConfigItem("scheme_list", this, ListConfigItem.JSON_OBJECT_CONVERTER)

    /** The scheme list by scheme, as UrlJumpHandler.setSchemeConfigs takes it. */
    fun schemeConfigs(): Map<String, JSONObject> = schemeList.getDatas().associateBy { it.optString("scheme") }
}
