package resource

import android.content.Context
import com.netease.cbg.CbgApp
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.utils.FileUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * The product resources shipped inside the app (assets, for example "xyq/config/a.json"). They
 * are the fallback when no downloaded copy exists: each one is copied once from the assets into
 * filesDir/resource/repository and read from there; read texts are kept in memory until
 * refreshCache or reloadCache.
 */
class ResourceRepository private constructor(private val context: Context) {

    private val tag = "ResourceRepository"

    /** Where the shipped resources are copied to. */
    val baseDir: File = File(context.filesDir, "resource" + File.separator + "repository")

    private val textCache = ConcurrentHashMap<String, String>()

    /**
     * The local copy of path under baseDir. It is copied from the assets when it is not there
     * yet; if the assets don't hold it either, the returned file does not exist.
     */
    fun getFile(path: String): File {
        val file = File(baseDir, path)
        if (!file.exists()) {
            copyFromAssets(path, file)
        }
        return file
    }

    /** The text of path, or null when neither a copy nor an asset holds it. */
    fun readText(path: String): String? {
        textCache[path]?.let { return it }
        val file = getFile(path)
        if (!file.exists()) {
            return null
        }
        return try {
            val text = FileUtils.readString(file)
            if (text != null) {
                textCache[path] = text
            }
            text
        } catch (e: IOException) {
            LogHelper.logException(e)
            null
        }
    }

    /** Forgets the texts read so far; the next read goes to the files again. */
    fun refreshCache() {
        textCache.clear()
    }

    /** Drops the copies under baseDir, so that each file is copied again from the assets. */
    fun reloadCache() {
        textCache.clear()
        baseDir.deleteRecursively()
    }

    private fun copyFromAssets(path: String, dest: File): Boolean {
        return try {
            context.assets.open(path).use { input ->
                dest.parentFile?.mkdirs()
                dest.outputStream().use { output -> input.copyTo(output) }
            }
            true
        } catch (e: IOException) {
            LogHelper.log(tag, "no shipped resource: $path")
            dest.delete()
            false
        }
    }

    companion object {
        @Volatile
        private var sInstance: ResourceRepository? = null

        @JvmStatic
        fun get(): ResourceRepository {
            return sInstance ?: synchronized(this) {
                sInstance ?: ResourceRepository(CbgApp.getContext().applicationContext).also { sInstance = it }
            }
        }
    }
}
