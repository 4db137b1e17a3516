package display

import android.content.res.Resources

/**
 * dp to px with the system display density.
 */
object DisplayUtil {
    @JvmStatic
    fun toPx(dp: Float): Int {
        val px = dp * Resources.getSystem().displayMetrics.density
        return (if (px >= 0) px + 0.5f else px - 0.5f).toInt()
    }

    @JvmStatic
    fun toPx(dp: Int): Int = toPx(dp.toFloat())
}
