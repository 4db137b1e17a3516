/*
 * Turns a CameraX saved-image result into a correctly oriented Bitmap for an ImageCaptureCallback.
 * On success it records a time cost, reads the EXIF orientation of the saved file, decodes the
 * file, rotates the image when needed and posts the result to the main executor through
 * deliverBitmap. On error, the callback receives null directly on the calling thread.
 */
package com.netease.cbg.ocr.business

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import captureconfig.CaptureConfig
import imagecapture.ImageCaptureCallback
import imageutils.ImageRotator
import timecost.CameraTimer
import java.io.IOException

/**
 * 相机保存图片返回
 */
class CbgCameraCaptureSaveCallback(
    private val timeCostTracer: CameraTimer.TimeCostTracer,
    private val context: Context,
    private val imageCaptureCallBack: ImageCaptureCallback<Bitmap?>
) : ImageCapture.OnImageSavedCallback {
    private val saveMode: Int = CaptureConfig.Companion.getSaveMode()

    override fun onError(exception: ImageCaptureException) {
        imageCaptureCallBack.onResult(null)
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        timeCostTracer.record("local_take_camera_picture_time_cost")

        // If savedUri or its path is null, the block is skipped and imageCaptureCallBack is not
        // called for this capture.
        outputFileResults.savedUri?.path?.let { filePath ->
            val orientation = try {
                ExifInterface(filePath).let {
                    // Only the three pure rotation tags map to degrees. For example,
                    // ORIENTATION_ROTATE_90 gives 90, while a missing tag or any mirrored
                    // orientation falls through to 0.
                    when (it.getAttribute(ExifInterface.TAG_ORIENTATION)?.toInt()
                        ?: ExifInterface.ORIENTATION_UNDEFINED) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        else -> 0
                    }
                }
            } catch (e: IOException) {
                // An unreadable EXIF block is treated as no rotation.
                0
            }

            var result = BitmapFactory.decodeFile(filePath)
            if (orientation != 0) {
                val rotateBitmap = ImageRotator.rotate(result, orientation)
                // The unrotated bitmap is recycled to release its pixels once the rotated one
                // exists, and result then refers to the rotated copy.
                result.recycle()
                result = rotateBitmap
            }
            // Decoding and rotation run on the thread that delivered onImageSaved; only the
            // delivery moves to the main thread.
            ContextCompat.getMainExecutor(context).execute { deliverBitmap(this, result) }
        }
    }

    companion object {
        // 在主线程回传图片
        @JvmStatic
        private fun deliverBitmap(callback: CbgCameraCaptureSaveCallback, bitmap: Bitmap?) {
            callback.imageCaptureCallBack.onResult(bitmap)
        }
    }
}
