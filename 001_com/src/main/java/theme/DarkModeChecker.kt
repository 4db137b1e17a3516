package theme

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Dark theme state of the app and colors for it. */
object DarkModeChecker {
    @JvmStatic
    fun isDarkMode(): Boolean = appflags.ClientFlags.isEnabled()

    /** The color of resId for the current (day or night) configuration of context. */
    @JvmStatic
    fun getColor(context: Context, @ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

    /** The drawable (or color drawable) of resId for the current configuration of context. */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
}
