/*
 * Holds a name and an id with value semantics. Two instances are equal when both strings are
 * equal, and hashCode combines the same two fields. The componentN functions and copy allow
 * destructuring and copying with changed fields.
 */
package com.netease.cbg.activities

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.json.CbgKeep

@CbgKeep
class SellerPoint(
    val name: String,
    val id: String
) {

    /**
     * Allows destructuring as val (name, id) = point, in this order.
     */
    operator fun component1(): String = name

    operator fun component2(): String = id

    /**
     * Each argument defaults to this instance's value, so copy(id = x) keeps the name.
     */
    fun copy(name: String = this.name, id: String = this.id): SellerPoint {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(String::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(name, id), cs, this, thunder, false, 283)) {
                return ThunderUtil.drop(arrayOf<Any?>(name, id), cs, this, thunder, false, 283) as SellerPoint
            }
        }
        ThunderUtil.canTrace(283)
        return SellerPoint(name, id)
    }

    override fun equals(other: Any?): Boolean {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Any::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(other), cs, this, thunder, false, 285)) {
                return ThunderUtil.drop(arrayOf<Any?>(other), cs, this, thunder, false, 285) as Boolean
            }
        }
        ThunderUtil.canTrace(285)
        if (this === other) return true
        if (other !is SellerPoint) return false

        if (name != other.name) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combination over the fields equals compares, so equal name and
     * id give equal hashes.
     */
    override fun hashCode(): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 284)) {
            return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 284) as Int
        }
        ThunderUtil.canTrace(284)
        var result = name.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    /**
     * Unlike the other members, this is not routed through the Thunder guard.
     */
    override fun toString(): String {
        return "SellerPoint(name=$name, id=$id)"
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
