package detection

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Measures how much of a view is blank: the view is drawn into a small bitmap and the share of
 * pixels holding its most common colour is the blank share (0..1).
 */
object WhiteScreenDetector {
    /** Long side of the sampled bitmap in px; the view is scaled down to it. */
    private const val SAMPLE_SIZE = 200

    /**
     * Returns the blank share and the drawn bitmap, or (0, null) when the view has no size or
     * cannot be drawn.
     */
    @JvmStatic
    fun detect(view: View): Pair<Float, Bitmap?> {
        val width = view.width
        val height = view.height
        if (width <= 0 || height <= 0) {
            return Pair(0f, null)
        }
        val scale = minOf(1f, SAMPLE_SIZE.toFloat() / maxOf(width, height))
        val sampleWidth = maxOf(1, (width * scale).toInt())
        val sampleHeight = maxOf(1, (height * scale).toInt())
        val bitmap = try {
            Bitmap.createBitmap(sampleWidth, sampleHeight, Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                canvas.scale(scale, scale)
                view.draw(canvas)
            }
        } catch (e: Throwable) {
            return Pair(0f, null)
        }
        val pixels = IntArray(sampleWidth * sampleHeight)
        bitmap.getPixels(pixels, 0, sampleWidth, 0, 0, sampleWidth, sampleHeight)
        val counts = HashMap<Int, Int>()
        var most = 0
        for (pixel in pixels) {
            val count = (counts[pixel] ?: 0) + 1
            counts[pixel] = count
            if (count > most) {
                most = count
            }
        }
        return Pair(most.toFloat() / pixels.size, bitmap)
    }
}
