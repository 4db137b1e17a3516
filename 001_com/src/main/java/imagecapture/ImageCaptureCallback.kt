package imagecapture

/**
 * Told the result of a picture capture (null when it failed).
 */
interface ImageCaptureCallback<T> {
    fun onResult(result: T)
}
