/*
 * Shows remindInfo as HTML-formatted text in the given TextView whenever bindRemindText is called.
 */
package com.netease.cbg.compat

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class RemindInfoBinder(private var linearLayout: LinearLayout, private var textView: TextView, private var remindInfo: String) {

    fun bindRemindText() {
        // The no-argument form passes an empty object array and a null Class array to canDrop and
        // dropVoid under id 5445.
        thunder?.let { thunder ->
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 5445)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 5445)
                return
            }
        }
        ThunderUtil.canTrace(5445)

        // Tags in remindInfo become styled spans under FROM_HTML_MODE_LEGACY, and the result
        // replaces whatever text the view already held.
        textView.text = HtmlCompat.fromHtml(remindInfo, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
