package com.netease.cbg.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** A short text tip shown in a popover next to a view. */
object TipPopoverHelper {

    /** Where the tip stands: below anchorView when anchorEnabled, else below the tapped view. */
    class AnchorOptions private constructor(val anchorView: View) {
        var anchorEnabled: Boolean = false

        companion object {
            @JvmStatic
            fun withAnchorView(anchorView: View): AnchorOptions = AnchorOptions(anchorView)
        }
    }

    /** Shows text in a popover below the anchor of options (or below view); a tap outside closes it. */
    @JvmStatic
    fun showTip(view: View, text: String, options: AnchorOptions) {
        val tipView = TextView(view.context)
        tipView.text = text
        val popup = PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        popup.showAsDropDown(if (options.anchorEnabled) options.anchorView else view)
    }

    /** Shows text in a popover below view. */
    @JvmStatic
    fun show(view: View, text: String) {
        showTip(view, text, AnchorOptions.withAnchorView(view))
    }
}
