package com.netease.cbg.tree

import android.view.View
import com.netease.loginapi.ViewTreeHelper

/**
 * Runs the view-tree pass on a view whose content changed outside an activity's own layout
 * listener (a dialog's or fragment's view, once a child was added to it).
 */
object ViewTreeProcessor {
    /** A null view (a fragment without its view yet) is skipped. */
    fun process(view: View?) {
        if (view == null) {
            return
        }
        ViewTreeHelper.onLayoutChanged(view)
    }
}
