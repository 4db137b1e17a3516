package skin

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.netease.cbg.CbgApp

/** Colours of the app's resources for the current (day or night) configuration. */
object ColorUtils {
    @JvmStatic
    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(CbgApp.getContext(), resId)
}
