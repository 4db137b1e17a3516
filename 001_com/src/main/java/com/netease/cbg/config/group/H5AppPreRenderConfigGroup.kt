/*
 * Reads the SPA pre-render switch, which defaults to false, and its base URL, which has a fixed
 * default path. Each getter builds a fresh config item on every call instead of keeping one as a
 * field, and each gives the static thunder the first chance to answer.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.StringConfig

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class H5AppPreRenderConfigGroup(configSource: ConfigSource) : ConfigGroup("config_h5app_pre_render", configSource, false) {
    fun isEnableSpaPreRender(): Boolean =
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this,
                thunder, false, 836)
        ) (ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 836) as Boolean) else {
            ThunderUtil.canTrace(836)
            BooleanConfig("is_enable_spa_pre_render", this, false).booleanValue()
        }


    fun getSpaPreRenderBaseUrl(): String =
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this,
                thunder, false, 837)
        ) (ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 837) as String) else {
            ThunderUtil.canTrace(837)
            StringConfig("spa_pre_render_base_url", this, "/cgi/mweb/h5app/base").value()
        }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
