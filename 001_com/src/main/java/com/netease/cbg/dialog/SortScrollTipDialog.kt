/*
 * Shows a full-screen tip over a transparent dialog style that closes when its content is tapped.
 * onCreate sets the layout, clears the decor view padding and stretches the window to MATCH_PARENT
 * in both directions. A click handler then dismisses it, and each method is guarded by the
 * companion's Thunder through ThunderUtil.
 */
package com.netease.cbg.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.BaseDialog

class SortScrollTipDialog(activity: Activity) : BaseDialog(activity, R.style.FullScreenTipTransparentDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(savedInstanceState), arrayOf<Class<*>>(Bundle::class.java), this, thunder, false, 999)) {
            ThunderUtil.dropVoid(arrayOf(savedInstanceState), arrayOf<Class<*>>(Bundle::class.java), this, thunder, false, 999)
            return
        } else {
            ThunderUtil.canTrace(999)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tab_sort_scroll_tip)
        // With no window the padding and size steps are skipped and the style's defaults apply.
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val wlp = window?.attributes
            wlp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp?.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = wlp
        }
        // The !! throws if the layout lacks this id; tapping this view dismisses the dialog.
        findViewById<View>(R.id.layout_sort_scroll_tips)!!.setOnClickListener {
            onCloseClick(this, it)
        }
    }

    /**
     * The dialog and view arguments are passed only to the guard; the body dismisses this dialog.
     */
    private fun onCloseClick(dialog: SortScrollTipDialog, view: View) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(dialog, view), arrayOf<Class<*>>(SortScrollTipDialog::class.java, View::class.java), null, thunder, true, 1000)) {
            ThunderUtil.dropVoid(arrayOf(dialog, view), arrayOf<Class<*>>(SortScrollTipDialog::class.java, View::class.java), null, thunder, true, 1000)
            return
        } else {
            ThunderUtil.canTrace(1000)
        }
        dismiss()
    }

    companion object {
        /**
         * Null means every guard goes straight to canTrace and runs the body.
         */
        var thunder: Thunder? = null
    }


}
