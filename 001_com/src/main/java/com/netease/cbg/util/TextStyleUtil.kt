package com.netease.cbg.util

import android.text.Html
import android.text.Spanned

/**
 * Texts with marked-up parts: highlight marks a part, toSpanned draws the marks.
 */
object TextStyleUtil {
    private const val HIGHLIGHT_COLOR = "#E25B4A"

    /** text marked to be drawn in the highlight colour. */
    @JvmStatic
    fun highlight(text: String): String = "<font color=\"$HIGHLIGHT_COLOR\">" + Html.escapeHtml(text) + "</font>"

    /** The marked-up text drawn. */
    @JvmStatic
    fun toSpanned(text: String): Spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
}
