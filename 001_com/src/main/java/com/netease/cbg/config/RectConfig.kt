/*
 * Holds one node of a tree of labelled entries: a value, a sort order, a label, a child list and a
 * search type. equals and hashCode cover all five fields and recurse into the child list, so two
 * trees are equal only when every nested node matches.
 */
package com.netease.cbg.config

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

/**
 * searchType is a var and is part of the hash, so changing it on an instance held in a HashSet or
 * used as a HashMap key leaves it unfindable.
 */
data class RectConfig(
    val value: String,
    val sort: Int,
    val label: String,
    val listArray: ArrayList<RectConfig>,
    var searchType: String = ""
) {

    override fun hashCode(): Int {
        val thunder = Companion.thunder
        // If canDrop accepts, drop supplies the hash, cast to Int, and no field is read.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(),
                null,
                this,
                thunder,
                false,
                577
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any>(),
                null,
                this,
                Companion.thunder,
                false,
                577
            ) as Int
        }
        ThunderUtil.canTrace(577)
        // Each field is folded in as 31 * result + its hash, in declaration order, over the same
        // fields that equals compares.
        var result = value.hashCode()
        result = 31 * result + sort
        result = 31 * result + label.hashCode()
        // Hashes every nested RectConfig through ArrayList.hashCode, so the cost grows with the
        // size of the tree.
        result = 31 * result + listArray.hashCode()
        result = 31 * result + searchType.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        val thunder = Companion.thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(other),
                arrayOf<Class<*>?>(
                    Any::class.java
                ),
                this,
                thunder,
                false,
                578
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(other),
                arrayOf<Class<*>?>(Any::class.java),
                this,
                Companion.thunder,
                false,
                578
            ) as Boolean
        }
        ThunderUtil.canTrace(578)
        if (this === other) return true
        if (other !is RectConfig) return false

        if (value != other.value) return false
        if (sort != other.sort) return false
        if (label != other.label) return false
        // ArrayList equality compares children pairwise in order, so the same children in another
        // order make the configs unequal.
        if (listArray != other.listArray) return false
        if (searchType != other.searchType) return false

        return true
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
