/*
 * Holds one game friend's name, icon, login value, uid and optional hostnum. equals and hashCode
 * are written out over all five fields, each behind the companion thunder gate.
 */
package com.netease.cbg.activities

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.json.CbgKeep

@CbgKeep
data class XyqGameFriendInfo(
    val name: String,
    val icon: String,
    val login: Int,
    val uid: String,
    val hostnum: String?
) {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun equals(other: Any?): Boolean {
        val thunder = thunder
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>?>(Any::class.java)
            if (ThunderUtil.canDrop(arrayOf(other), clsArr, this, thunder, false, 363)) {
                return ThunderUtil.drop(arrayOf(other), clsArr, this, Companion.thunder, false, 363) as Boolean
            }
        }
        ThunderUtil.canTrace(363)
        // Identity returns true at once. Anything that is not an XyqGameFriendInfo, including
        // null, is unequal. Otherwise every field must match, and two null hostnum values count as
        // equal.
        if (this === other) return true
        if (other !is XyqGameFriendInfo) return false
        return this.name == other.name &&
                this.icon == other.icon &&
                this.login == other.login &&
                this.uid == other.uid &&
                this.hostnum == other.hostnum
    }

    override fun hashCode(): Int {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 362)) {
            return ThunderUtil.drop(emptyArray<Any>(), null, this, Companion.thunder, false, 362) as Int
        }
        ThunderUtil.canTrace(362)
        // Folds the fields in declaration order with multiplier 31, and a null hostnum adds 0.
        // Objects that the body of equals treats as equal therefore get equal hashes.
        var result = name.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + login
        result = 31 * result + uid.hashCode()
        result = 31 * result + (hostnum?.hashCode() ?: 0)
        return result
    }
}
