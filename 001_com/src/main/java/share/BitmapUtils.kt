package share

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Bitmaps of the share cards: thumbnails and marks drawn over them.
 */
object BitmapUtils {

    /** bitmap scaled to a size x size square. */
    @JvmStatic
    fun resizeBitmap(bitmap: Bitmap, size: Int): Bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true)

    /** A copy of bottom with top drawn at its centre; null when either is missing. */
    @JvmStatic
    fun mergeBitmap(bottom: Bitmap?, top: Bitmap?): Bitmap? {
        if (bottom == null || top == null) {
            return null
        }
        val merged = bottom.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(merged).drawBitmap(top, (merged.width - top.width) / 2f, (merged.height - top.height) / 2f, null)
        return merged
    }
}
