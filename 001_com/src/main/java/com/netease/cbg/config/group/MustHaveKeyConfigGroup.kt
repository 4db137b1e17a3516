/*
 * Marks the "must_have_key" group as multi-match and reports whether it holds any condition by
 * checking the inherited multiMatchArray. An absent array and an empty array both count as no
 * condition. hasMustHaveKey therefore stays false until the source supplies at least one entry.
 */
package com.netease.cbg.config.group

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class MustHaveKeyConfigGroup(configSource: ConfigSource) : ConfigGroup(
    groupKey = "must_have_key",
    configSource = configSource,
    multiMatch = true
) {
    /**
     * 本配置组是否包含任何必选条件
     */
    fun hasMustHaveKey(): Boolean {
        val patch = thunder
        if (patch != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, patch, false, 845)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 845) as Boolean
        }
        ThunderUtil.canTrace(845)
        val multiMatchArray = multiMatchArray
        return multiMatchArray != null && multiMatchArray.length() > 0
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
