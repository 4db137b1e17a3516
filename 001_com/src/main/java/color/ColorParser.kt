package color

import android.graphics.Color

/**
 * Parses color strings.
 */
object ColorParser {
    /**
     * Parses "#RRGGBB", "#AARRGGBB", "#RGB" or a color name; anything else gives [fallback]
     * (transparent by default).
     */
    @JvmStatic
    @JvmOverloads
    fun parseColor(value: String?, fallback: Int = Color.TRANSPARENT): Int {
        if (value.isNullOrBlank()) return fallback
        var s = value.trim()
        if (s.length == 4 && s[0] == '#') {
            s = "#" + s[1] + s[1] + s[2] + s[2] + s[3] + s[3]
        }
        return try {
            Color.parseColor(s)
        } catch (e: IllegalArgumentException) {
            fallback
        }
    }
}
