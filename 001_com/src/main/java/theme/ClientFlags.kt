package theme

import androidx.annotation.ColorRes
import com.netease.cbg.CbgApp

/** Theme flags of the client: colours of the current (day or night) theme. */
object ClientFlags {
    @JvmStatic
    fun isDarkMode(): Boolean = DarkModeChecker.isDarkMode()

    @JvmStatic
    fun getThemeColor(@ColorRes resId: Int): Int = DarkModeChecker.getColor(CbgApp.getContext(), resId)
}
