package ui

import android.content.res.Resources

/**
 * dp to px with the system display density.
 */
object DimenUtil {
    @JvmStatic
    fun dp2px(dp: Float): Int {
        val px = dp * Resources.getSystem().displayMetrics.density
        return (if (px >= 0) px + 0.5f else px - 0.5f).toInt()
    }

    @JvmStatic
    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())
}
