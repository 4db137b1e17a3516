package cache

import android.content.Context
import com.netease.cbg.CbgApp
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.utils.FileUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * The app-wide static files shipped inside the app (assets under "appstatic/"). They are the
 * fallback of the downloaded appstatic and server_auto packs: each file is copied once into
 * baseDir (filesDir/resource/cache) and read from there; texts are kept in memory until
 * reloadResources or reloadAll.
 */
class ResourceCacheManager private constructor(private val context: Context) {

    private val tag = "ResourceCacheManager"

    /** Where the shipped static files are copied to. */
    val baseDir: File = File(context.filesDir, "resource" + File.separator + "cache")

    private val textCache = ConcurrentHashMap<String, String>()

    /** The text of fileName, or "" when it is not shipped. */
    fun loadFile(fileName: String): String {
        textCache[fileName]?.let { return it }
        val file = File(baseDir, fileName)
        if (!file.exists() && !copyFromAssets(fileName, file)) {
            return ""
        }
        return try {
            val text = FileUtils.readText(file) ?: ""
            textCache[fileName] = text
            text
        } catch (e: IOException) {
            LogHelper.logException(e)
            ""
        }
    }

    /** Forgets the texts read so far; the next read goes to the files again. */
    fun reloadResources() {
        textCache.clear()
    }

    /** Drops the copies under baseDir as well, so that each file is copied again. */
    fun reloadAll() {
        textCache.clear()
        baseDir.deleteRecursively()
    }

    private fun copyFromAssets(fileName: String, dest: File): Boolean {
        return try {
            context.assets.open(ASSET_DIR + "/" + fileName).use { input ->
                dest.parentFile?.mkdirs()
                dest.outputStream().use { output -> input.copyTo(output) }
            }
            true
        } catch (e: IOException) {
            LogHelper.log(tag, "no shipped static file: $fileName")
            dest.delete()
            false
        }
    }

    companion object {
        private const val ASSET_DIR = "appstatic"

        @Volatile
        private var sInstance: ResourceCacheManager? = null

        @JvmStatic
        fun getInstance(): ResourceCacheManager {
            return sInstance ?: synchronized(this) {
                sInstance ?: ResourceCacheManager(CbgApp.getContext().applicationContext).also { sInstance = it }
            }
        }
    }
}
