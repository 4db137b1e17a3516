package com.netease.cbg.helper

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

/**
 * The tags of an item's custom description. A tag stands in the text as #tag# and is drawn with
 * a gradient span; the server keeps the plain text.
 */
class NLPHelper {
    /** The editor's text after the last accepted edit. */
    var lastText: CharSequence? = null

    companion object {
        private val TAG = Regex("#[^#\\s]+#")

        /** The text the server keeps. */
        @JvmStatic
        fun toDescription(text: Editable?): String = text?.toString() ?: ""

        /** Fills container with one view of layout for each tag, spaced by the margins (px). */
        @JvmStatic
        fun showTags(
            container: ViewGroup, tags: Array<String>, horizontalMargin: Int, verticalMargin: Int,
            layout: Int, onClick: (View?) -> Unit
        ) {
            container.removeAllViews()
            for (tag in tags) {
                val view = LayoutInflater.from(container.context).inflate(layout, container, false) as TextView
                view.text = tag
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, horizontalMargin, verticalMargin)
                view.setOnClickListener(onClick)
                container.addView(view)
            }
        }

        /** Puts tag at the cursor of edit as #tag#. */
        @JvmStatic
        fun insertTag(edit: EditText, tag: String) {
            edit.editableText.insert(maxOf(edit.selectionStart, 0), "#$tag#")
        }

        /** Marks the tags of edit's text anew; last is the text before the edit. */
        @JvmStatic
        fun applySpans(edit: EditText, last: CharSequence?) {
            val text = edit.editableText
            if (last != null && last.toString() == text.toString()) {
                return
            }
            text.getSpans(0, text.length, GradientColorSpan::class.java).forEach { text.removeSpan(it) }
            markTags(text) { GradientColorSpan(Color.parseColor("#EA9D57"), Color.parseColor("#CB7C34")) }
        }

        /** The server's text with each tag marked by a span of spanFactory. */
        @JvmStatic
        fun parseDescription(description: String, spanFactory: () -> Any): CharSequence {
            val text = SpannableStringBuilder(description)
            markTags(text, spanFactory)
            return text
        }

        private fun markTags(text: Spannable, spanFactory: () -> Any) {
            for (match in TAG.findAll(text)) {
                text.setSpan(spanFactory(), match.range.first, match.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
