package skin

import android.content.Context
import androidx.annotation.ColorRes

/** Skin flags of the client: colours for the current (day or night) skin. */
object ClientFlags {
    @JvmStatic
    fun isDarkMode(): Boolean = DarkModeChecker.isDarkMode()

    @JvmStatic
    fun getColor(context: Context, @ColorRes resId: Int): Int = DarkModeChecker.getColor(context, resId)
}
