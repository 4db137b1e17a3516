/*
 * Shares a bitmap through the system chooser. The image is written as a JPEG into a subfolder of
 * the app cache, exposed as a content URI from the app's FileProvider, and sent as an ACTION_SEND
 * stream. Any exception from saving, building the URI or launching ends as a toast and does not
 * propagate.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.netease.cbgbase.utils.ToastUtil
import java.io.File
import java.io.FileOutputStream

/**
 * 图片分享辅助类
 */
class ImageShareHelper(private val context: Context) : ActivityLauncher() {

    /**
     * 分享图片
     * @param bitmap 要分享的图片
     * @param fileName 保存的文件名
     * @param title 分享标题
     */
    fun shareImage(bitmap: Bitmap, fileName: String = "share_image.jpg", title: String = "分享图片") {
        try {
            // 保存图片到应用缓存目录
            val uri = saveBitmapToUri(bitmap, fileName)
            
            // 创建分享Intent
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_SUBJECT, title)
                // Without this grant the receiving app could not open the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            
            // 显示分享选择器
            val chooser = Intent.createChooser(shareIntent, "选择分享方式")
            // When the context is an Activity, the chooser is started for a result with request
            // code 0x29.
            startActivity(context, chooser)
            
        } catch (e: Exception) {
            showToast("分享图片失败: ${e.message}")
        }
    }

    /**
     * 保存Bitmap到URI
     * @param bitmap 要保存的图片
     * @param fileName 文件名
     * @return 图片的Uri
     */
    private fun saveBitmapToUri(bitmap: Bitmap, fileName: String): Uri {
        // 创建分享图片存放目录
        val imagesDir = File(context.cacheDir, "shared_images")
        // The folder is created on demand; if it cannot be made, opening the stream below throws
        // and shareImage shows its toast.
        if (!imagesDir.exists()) imagesDir.mkdirs()

        // Reusing a file name overwrites the earlier image, so the default name only ever holds
        // the latest share.
        val imageFile = File(imagesDir, fileName)
        
        // 保存bitmap到文件
        FileOutputStream(imageFile).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        }

        return getFileUri(imageFile)
    }

    /**
     * 通过FileProvider获取文件的Uri
     */
    private fun getFileUri(file: File): Uri {
        // The authority is the package name plus ".fileprovider". getUriForFile throws for a file
        // outside that provider's configured paths.
        return FileProvider.getUriForFile(
            context,
            context.packageName + ".fileprovider",
            file
        )!!
    }

    /**
     * 显示提示信息
     */
    private fun showToast(message: String) {
        ToastUtil.show(context, message)
    }
}
