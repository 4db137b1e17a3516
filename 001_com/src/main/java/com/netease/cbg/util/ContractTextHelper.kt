package com.netease.cbg.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

/**
 * The name of an agreement as a link in a text (the text view needs LinkMovementMethod).
 */
object ContractTextHelper {
    @JvmStatic
    fun createClickableText(text: String, onClick: (View) -> Unit): CharSequence {
        val span = SpannableString(text)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick(widget)
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
