package ui

import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Keeps the background resource of one view and resolves it again on each skin change, so the
 * day or night variant of the resource is shown.
 */
class SkinHelper(private val view: View) {
    private var backgroundResId: Int = 0

    /** Reads android:background of the view's attributes; a plain colour value keeps 0. */
    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background), defStyleAttr, 0)
        try {
            backgroundResId = a.getResourceId(0, 0)
        } finally {
            a.recycle()
        }
        applySkin()
    }

    fun onSetBackgroundResource(resId: Int) {
        backgroundResId = resId
        applySkin()
    }

    fun applySkin() {
        if (backgroundResId == 0) {
            return
        }
        try {
            val drawable = ContextCompat.getDrawable(view.context, backgroundResId)
            if (drawable != null) {
                view.background = drawable
            }
        } catch (e: Exception) {
            // not a drawable or colour resource: the background stays as it is
        }
    }
}
