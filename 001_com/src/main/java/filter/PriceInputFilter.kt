package filter

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a price in yuan be typed: digits with at most one point and two decimals, no leading zero
 * before another digit.
 */
class PriceInputFilter : InputFilter {
    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (result.isEmpty() || PRICE.matches(result)) null else ""
    }

    private companion object {
        val PRICE = Regex("(0|[1-9]\\d*)(\\.\\d{0,2})?")
    }
}
