/*
 * Identifies a resource file by its path and MD5 string, giving it value equality so instances can
 * be compared or kept in hash-based collections.
 */
package com.netease.cbg.config

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

/**
 * Both fields are read-only, so the hash cannot change while an instance sits in a set or map.
 */
class ResourceFileInfo(val path: String, val md5: String) {
    override fun equals(other: Any?): Boolean {
        val thunder = Companion.thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(
                    other
                ), arrayOf<Class<*>>(Any::class.java), this, thunder, false, 749
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(
                    other
                ), arrayOf<Class<*>>(Any::class.java), this, Companion.thunder, false, 749
            ) as Boolean
        }
        ThunderUtil.canTrace(749)
        // Anything that is not a ResourceFileInfo, including null, is unequal; otherwise path and
        // md5 are joined on each side and the two strings compared.
        return if (other !is ResourceFileInfo) {
            false
        } else path + md5 == other.path + other.md5
    }

    override fun hashCode(): Int {
        val thunder = Companion.thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(), null, this, thunder, false, 750
            )
        ) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, Companion.thunder, false, 750) as Int
        }
        ThunderUtil.canTrace(750)
        // Derived from path followed by md5, matching equals.
        return (path + md5).hashCode()
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
