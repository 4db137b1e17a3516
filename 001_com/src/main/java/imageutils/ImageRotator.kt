package imageutils

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * Turns pictures upright.
 */
object ImageRotator {

    /** A new bitmap turned clockwise by the degrees; the source is left as it is. */
    @JvmStatic
    fun rotate(source: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
}
