package com.netease.cbg.common

import androidx.fragment.app.FragmentActivity

/**
 * The actions (share and the like) one screen runs for what it shows: create binds one to the
 * screen and to the data the actions start from (none for a web page).
 */
class ActionHelper private constructor(val activity: FragmentActivity, val data: Any?) {

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity, data: Any?): ActionHelper = ActionHelper(activity, data)
    }
}
