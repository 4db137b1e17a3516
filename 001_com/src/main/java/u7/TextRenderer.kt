package u7

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Puts message text (simple HTML: colours, bold, line breaks, links) into a TextView. The filter
 * decides which links stay clickable; the others show as plain text.
 */
class TextRenderer private constructor(private val text: String?) {
    private var filter: (String) -> Boolean = { false }

    fun setFilter(filter: (String) -> Boolean): TextRenderer {
        this.filter = filter
        return this
    }

    fun into(view: TextView?) {
        view ?: return
        val builder = SpannableStringBuilder(HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY))
        val links = builder.getSpans(0, builder.length, URLSpan::class.java)
        links.filterNot { filter(it.url) }.forEach { builder.removeSpan(it) }
        view.text = builder
        if (links.any { filter(it.url) }) {
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        @JvmStatic
        fun from(text: String?): TextRenderer = TextRenderer(text)
    }
}
