package com.netease.cbg.urssdk

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** Text helpers of the sign-in module. */
object UrsSdk {

    /** [text] as a link: a tap runs [onTextClick]; underlined when [underline] is true. */
    @JvmStatic
    fun clickableText(text: String, onTextClick: (View) -> Unit, underline: Boolean): CharSequence {
        val span = SpannableString(text)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onTextClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = underline
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
