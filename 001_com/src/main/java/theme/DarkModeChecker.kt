package theme

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Dark theme state of the app and colors for it. */
object DarkModeChecker {
    @JvmStatic
    fun isDarkMode(): Boolean = appflags.ClientFlags.isEnabled()

    /** The color of resId for the current (day or night) configuration of context. */
    @JvmStatic
    fun getColor(context: Context, @ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)
}
