/*
 * Feeds a ViewPager2 from a list of pre-built fragments. addFragment appends to the list,
 * getItemCount reports its size, and createFragment returns the stored instance at that position
 * instead of building a new one. Every method first passes through the companion thunder gate,
 * where ThunderUtil.canDrop can send the call to ThunderUtil.drop and skip the body.
 */
package com.netease.cbg.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class ListFragmentAdapter2(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val fragments: MutableList<Fragment> = ArrayList()

    fun addFragment(fragment: Fragment) {
        val thunder = thunder
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>>(Fragment::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(fragment), clsArr, this, thunder, false, 486)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(fragment), clsArr, this, Companion.thunder, false, 486)
                return
            }
        }
        ThunderUtil.canTrace(486)
        this.fragments.add(fragment)
    }

    /**
     * Returns the backing list itself, so later addFragment calls show up in it.
     */
    fun getFragments(): List<Fragment> {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 484)) {
            return ThunderUtil.drop(emptyArray<Any>(), null, this, Companion.thunder, false, 484) as List<Fragment>
        }
        ThunderUtil.canTrace(484)
        return this.fragments
    }

    override fun createFragment(position: Int): Fragment {
        val thunder = thunder
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(position), clsArr, this, thunder, false, 483)) {
                return ThunderUtil.drop(arrayOf<Any?>(position), clsArr, this, thunder, false, 483) as Fragment
            }
        }
        ThunderUtil.canTrace(483)
        // The position must be below getItemCount(). Each call for the same position returns the
        // same fragment object.
        return this.fragments[position]
    }

    override fun getItemCount(): Int {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 482)) {
            return ThunderUtil.drop(emptyArray<Any>(), null, this, Companion.thunder, false, 482) as Int
        }
        ThunderUtil.canTrace(482)
        return this.fragments.size
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
