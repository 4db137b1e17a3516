/*
 * Returns the captcha id from the "captcha_config" group. getCaptchaId builds a StringConfig for
 * "captcha_id" on each call and returns its value, falling back to the given default when nothing
 * is configured, unless the hook answers first through canDrop and drop.
 */
package app.config.groups

import configitem.StringConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class CaptchaConfig(configSource: ConfigSource) : ConfigGroup(
    groupKey = "captcha_config",
    configSource = configSource,
) {
    fun getCaptchaId(): String {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 884)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 884) as String
        }
        ThunderUtil.canTrace(884)
        return StringConfig(
            "captcha_id",
            this,
            "YOUR_CAPTCHA_ID"
        ).stringValue()
    }

    companion object {
        // Patch hook: when set, ThunderUtil may replace the methods of this class
        @JvmField
        var thunder: Thunder? = null
    }
}
