/*
 * A StringConfig whose key switches between originKey and originKey followed by suffix, depending
 * on ClientFlags.isEnabled(). The key is recomputed on every value() call before delegating to
 * StringConfig.value, so a change of the flag takes effect at the next read.
 */
package com.netease.cbg.config

import appflags.ClientFlags
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.ConfigGroupBase
import configitem.StringConfig

class SuffixedKeyConfig(private val originKey: String, config: ConfigGroupBase, private val suffix: String?) :
    StringConfig(originKey, config) {
    private fun applySuffix() {
        val thunder = SuffixedKeyConfig.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 569)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, SuffixedKeyConfig.thunder, false, 569)
            return
        }
        ThunderUtil.canTrace(569)
        // Kotlin string concatenation appends a null suffix as the text "null".
        key = if (ClientFlags.isEnabled()) originKey + suffix else originKey
    }

    override fun value(): String {
        val thunder = SuffixedKeyConfig.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 570)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, SuffixedKeyConfig.thunder, false, 570) as String
        }
        ThunderUtil.canTrace(570)
        // The shared key field is rewritten on every read, so the lookup in super.value() uses the
        // key chosen by the current flag.
        applySuffix()
        return super.value()
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
