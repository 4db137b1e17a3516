/*
 * Backs a FragmentStatePagerAdapter with a list of ServerFragment instances appended through
 * addFragment. getCount and getItem both read that list, so pages appear in the order they were
 * added. Each method opens with the companion thunder gate. When the hook is non-null and
 * ThunderUtil.canDrop accepts the call, ThunderUtil.drop takes it over. Otherwise canTrace runs
 * with the method's id and the normal body follows.
 */
package com.netease.cbg.activities

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.netease.cbg.fragment.ServerFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

/**
 * Behavior 1 is the library's resume-only-current-fragment mode, in which only the visible page
 * reaches the resumed state.
 */
class ServerFragmentPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, 1) {
    private val fragments: MutableList<ServerFragment> = ArrayList()

    fun addFragment(fragment: ServerFragment) {
        val thunder = thunder
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>>(ServerFragment::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(fragment), clsArr, this, thunder, false, 125)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(fragment), clsArr, this, Companion.thunder, false, 125)
                return
            }
        }
        ThunderUtil.canTrace(125)
        this.fragments.add(fragment)
    }

    /**
     * Returns the backing list itself, not a copy, so callers see later additions.
     */
    fun getFragments(): List<ServerFragment> {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 122)) {
            return ThunderUtil.drop(emptyArray<Any>(), null, this, Companion.thunder, false, 122) as List<ServerFragment>
        }
        ThunderUtil.canTrace(122)
        return this.fragments
    }

    override fun getCount(): Int {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 130)) {
            return ThunderUtil.drop(emptyArray<Any>(), null, this, Companion.thunder, false, 130) as Int
        }
        ThunderUtil.canTrace(130)
        return this.fragments.size
    }

    override fun getItem(position: Int): Fragment {
        val thunder = thunder
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(position), clsArr, this, thunder, false, 124)) {
                return ThunderUtil.drop(arrayOf<Any?>(position), clsArr, this, thunder, false, 124) as Fragment
            }
        }
        ThunderUtil.canTrace(124)
        // The pager asks only for positions from 0 up to getCount() minus 1; any other index
        // throws IndexOutOfBoundsException.
        return this.fragments[position]
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
