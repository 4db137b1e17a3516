package viewext

import android.content.res.Resources

/**
 * dp to px with the system display density.
 */
object DimenUtil {
    /** dp in px, rounded to the nearest pixel. */
    @JvmStatic
    fun dp(dp: Number): Int {
        val px = dp.toFloat() * Resources.getSystem().displayMetrics.density
        return (if (px >= 0) px + 0.5f else px - 0.5f).toInt()
    }
}
