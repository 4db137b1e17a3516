package skin

import android.content.Context
import android.util.SparseIntArray
import androidx.annotation.ColorRes

/**
 * Dark mode colours for the skin-aware widgets, and the ids those widgets change at run time.
 */
object DarkModeChecker {
    /** New id -> the id the view had before (views that were given another id). */
    private val changedIds = SparseIntArray()

    @JvmStatic
    fun isDarkMode(): Boolean = theme.DarkModeChecker.isDarkMode()

    /** The color of resId for the current (day or night) configuration of context. */
    @JvmStatic
    fun getColor(context: Context, @ColorRes resId: Int): Int = theme.DarkModeChecker.getColor(context, resId)

    /** Records that a view's id changed from oldId to newId. */
    @JvmStatic
    fun onViewIdChanged(oldId: Int, newId: Int) {
        if (oldId == newId) {
            return
        }
        synchronized(changedIds) {
            changedIds.put(newId, oldId)
        }
    }

    /** The id a view had before it was given id, or id itself. */
    @JvmStatic
    fun getOriginalId(id: Int): Int = synchronized(changedIds) { changedIds.get(id, id) }
}
