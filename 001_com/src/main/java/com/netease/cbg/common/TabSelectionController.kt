/*
 * Keeps a selected flag for one tab key and mirrors it into a MainTabHelper. setSelected records
 * the flag and pushes it to the helper only when asked to. updateTab combines the flag with its
 * Boolean argument and then refreshes the tabs. Neither method touches the helper until
 * setTabHelper has supplied one.
 */
package com.netease.cbg.common

import android.app.Activity
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.viewholder.MainTabHelper

class TabSelectionController(private var activity: Activity, private var tabKey: String) {
    fun updateTab(isAllScreenVisibleAtLeast2s: Boolean) {
        // When the shared thunder is set and ThunderUtil.canDrop accepts the arguments under id
        // 5405, the call goes to ThunderUtil.dropVoid and nothing below runs. The object and Class
        // arrays must list the parameters in the same order.
        thunder?.let { thunder ->
            val paramArrayOfObject = arrayOf<Any>(isAllScreenVisibleAtLeast2s)
            val paramArrayOfClass = arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(
                    paramArrayOfObject,
                    paramArrayOfClass,
                    this,
                    thunder,
                    false,
                    5405
                )
            ) {
                ThunderUtil.dropVoid(
                    paramArrayOfObject,
                    paramArrayOfClass,
                    this,
                    thunder,
                    false,
                    5405
                )
                return
            }
        }
        ThunderUtil.canTrace(5405)
        tabHelper ?: return
        // The tab is marked selected only when both are true. For example, selected=true with the
        // argument false still yields setTabSelected(tabKey, false).
        if (selected && isAllScreenVisibleAtLeast2s) {
            tabHelper?.setTabSelected(tabKey, true)
        } else {
            tabHelper?.setTabSelected(tabKey, false)
        }
        // The refresh follows setTabSelected on either branch, so the helper redraws with the
        // state just written.
        tabHelper?.refreshTabs()
    }

    fun setSelected(forceNotify: Boolean, selected: Boolean) {
        thunder?.let { thunder ->
            val paramArrayOfObject =
                arrayOf<Any>(forceNotify, selected)
            val paramArrayOfClass =
                arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(
                    paramArrayOfObject,
                    paramArrayOfClass,
                    this,
                    thunder,
                    false,
                    5404
                )
            ) {
                ThunderUtil.dropVoid(
                    paramArrayOfObject,
                    paramArrayOfClass,
                    this,
                    thunder,
                    false,
                    5404
                )
                return
            }
        }
        ThunderUtil.canTrace(5404)
        this.selected = selected
        // The flag is stored before this check, so a later updateTab sees it even when no
        // notification was pushed here.
        if (!forceNotify) {
            return
        }
        tabHelper ?: return
        if (selected) {
            tabHelper?.setTabSelected(tabKey, true)
        } else {
            tabHelper?.setTabSelected(tabKey, false)
        }
    }

    /**
     * Only setSelected assigns this; other code can read it but not write it.
     */
    var selected = false
        private set
    private var tabHelper: MainTabHelper? = null
    fun setTabHelper(mainActivity: MainTabHelper?) {
        tabHelper = mainActivity
    }

    companion object {
        /**
         * Shared by all instances through the companion; while it is null the dispatch checks at
         * the top of each method are skipped.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
