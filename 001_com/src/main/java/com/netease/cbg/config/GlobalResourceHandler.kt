/*
 * Keeps two downloadable resource packs, "appstatic" and "server_auto", under a global_resource
 * directory and serves their files, falling back to older storage places when a file is absent.
 * checkUpdate asks the server for each pack's current zip md5, queues a download for any pack
 * whose md5 differs from the saved one, and records the downloaded md5s as pending once
 * FileSynchronizer reports success. applyDownloadedResources then checks the downloaded zips
 * against those md5s and applies them, after which saveDownloadedMd5 and unzipResource unpack each
 * pack, verify every file against its file_md5.json and move it into place. All bookkeeping lives
 * in the "global" object of getMd5Json(), reached through globalConfig and written by saveMd5File.
 * Most methods first offer the call to ThunderUtil.canDrop and return ThunderUtil.drop's result
 * when it accepts, and the checkingUpdate flag keeps checks and applies from overlapping.
 */
package com.netease.cbg.config

import cache.ResourceCacheManager
import com.netease.cbg.CbgApp
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.network.requestJson
import com.netease.cbg.react.config.ReactConfigManager
import com.netease.cbgbase.common.ActivityStack
import com.netease.cbgbase.common.IntervalTimer
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.filesynchronizer.FileDownloadImpl
import com.netease.cbgbase.filesynchronizer.FileSynchronizer
import com.netease.cbgbase.filesynchronizer.model.FileInfo
import com.netease.cbgbase.utils.FileMd5Utils
import com.netease.cbgbase.utils.FileUtils
import com.netease.cbgbase.utils.ZipUtils
import crash.CrashReporter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import url.combineUrl
import java.io.File

object GlobalResourceHandler : BaseResourceSynchronizeManager(
    CbgApp.getContext().filesDir.path + "/resource/global_resource"
), ResourceHandler {
    /**
     * Read at the start of most methods; while it is null they skip ThunderUtil.canDrop and always
     * run their own body.
     */
    @JvmField
    var thunder: Thunder? = null
    private const val tag2 = "GlobalResourceHandler"
    /**
     * Set true just before the background check is launched and set back to false on each early
     * exit of that coroutine and in onDownloadFinish; it is volatile because the coroutine and the
     * calling thread both read and write it.
     */
    @Volatile
    var checkingUpdate = false//防止多次触发，更新完成后置为false

    override fun getTag(): String {
        return tag2
    }

    //压缩包md5  -->  { md5s： 存储压缩包解压后的文件列表}
    //压缩包md5变化时才会进行下载，下载文件应用后，将压缩包md5及解压文件列表 的相对应md5进行更新
    //{
    //  global:{
    //      "server_auto_md5":"xx",//当前资源压缩包md5
    //      "appstatic_md5":"xx",//当前资源压缩包md5
    //      "downloaded_server_auto_md5":"xx",//已下载待应用的md5
    //      "downloaded_appstatic_md5":"xx",//已下载待应用的md5
    //      "server_auto_md5s":{//用于加载文件的时候校验
    //      	"server_auto/btnInfo": "14125124512"
    //      	"server_auto/appButton.json": "14125124512"
    //      },
    //      //appstatic_md5s 用于加载文件的时候校验
    //      "appstatic_md5s":{
    //      	"appstatic/ReactBundle.android.zip": "14125124512"
    //      },
    //  }
    //}
    fun loadAppStaticFile(fileName: String): String {
        // When thunder is set and canDrop accepts these arguments, the whole lookup is replaced by
        // the String from ThunderUtil.drop; the other methods open with the same pattern and their
        // own id.
        val thunder = GlobalResourceHandler.thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(fileName),
                arrayOf<Class<*>>(String::class.java),
                this,
                thunder,
                false,
                593
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(fileName),
                arrayOf<Class<*>>(String::class.java),
                this,
                GlobalResourceHandler.thunder,
                false,
                593
            ) as String
        }
        ThunderUtil.canTrace(593)
        val path = getAppStaticPath(fileName)
        // The appstatic copy wins. If it is missing, the name is looked up under server_auto, then
        // among the downloaded function configs (ResourceFiles) and then in ResourceCacheManager.
        return if (File(path).exists()) {
            LogHelper.d(getTag(), "loadAppStaticFileData \u65b0\u8def\u5f84\uff1a" + fileName)
            FileUtils.readText(File(path))
        } else {
            loadServerAutoFile(fileName)
        }
    }

    /**
     * Maps a name into the appstatic pack folder, e.g. "a.json" becomes
     * getFilePath("appstatic/a.json") on a '/' separator; it does not check that the file exists.
     */
    private fun getAppStaticPath(fileName: String): String {
        val thunder = GlobalResourceHandler.thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(fileName),
                arrayOf<Class<*>>(String::class.java),
                this,
                thunder,
                false,
                594
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(fileName),
                arrayOf<Class<*>>(String::class.java),
                this,
                GlobalResourceHandler.thunder,
                false,
                594
            ) as String
        }
        ThunderUtil.canTrace(594)
        return getFilePath("appstatic" + File.separator + fileName)
    }

    private fun loadServerAutoFile(fileName: String): String {
        val thunder = GlobalResourceHandler.thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(fileName),
                arrayOf<Class<*>>(String::class.java),
                this,
                thunder,
                false,
                595
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(fileName),
                arrayOf<Class<*>>(String::class.java),
                this,
                GlobalResourceHandler.thunder,
                false,
                595
            ) as String
        }
        ThunderUtil.canTrace(595)
        // Same layout as getAppStaticPath but under the server_auto pack folder.
        val path = getFilePath("server_auto" + File.separator + fileName)
        return if (File(path).exists()) {
            LogHelper.d(getTag(), "loadServerAutoFileData \u65b0\u8def\u5f84\uff1a" + fileName)
            FileUtils.readText(File(path))
        } else {
            LogHelper.d(getTag(), "loadServerAutoFileData \u65e7\u8def\u5f84\uff1a" + fileName)
            val downloaded = File(ResourceFiles.instance().baseDir, fileName)
            // isFile rather than exists, so a directory of that name falls through to
            // ResourceCacheManager.
            if (downloaded.isFile) {
                FileUtils.readText(downloaded)
            } else {
                ResourceCacheManager.getInstance().loadFile(fileName)
            }
        }
    }

    override fun checkUpdate(force: Boolean) {
        val thunder = GlobalResourceHandler.thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(force),
                arrayOf<Class<*>>(Boolean::class.java),
                this,
                thunder,
                false,
                597
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(force),
                arrayOf<Class<*>>(Boolean::class.java),
                this,
                GlobalResourceHandler.thunder,
                false,
                597
            )
            return
        }
        ThunderUtil.canTrace(597)
        // The timer is identified by the name "global_resource_check_update" with a period of 60F
        // * 5 = 300 in IntervalTimer's unit.
        val timer = IntervalTimer("global_resource_check_update", 60F * 5)
        // force skips the interval; the timer is marked before anything else so unforced calls in
        // the following period do nothing unless a later step resets it.
        if (force || timer.isElapsed) {
            timer.markStarted()
            // If any recorded file is missing or altered, the whole global record is emptied, so
            // both local md5s read as "" below and both packs are downloaded again; this runs even
            // when a check is already in progress.
            if (!isAllResourcesValid) {
                getMd5Json().put("global", JSONObject())
            }
            if (checkingUpdate) {
                return
            }
            LogHelper.d(getTag(), "checkUpdate")
            checkingUpdate = true
            GlobalScope.launch {
                // With no activity on top the check ends without resetting the timer, so the next
                // unforced call waits for the full interval.
                val activity = ActivityStack.getInstance().topActivity ?: run {
                    checkingUpdate = false
                    return@launch
                }
                val json = ConfigManager.getInstance().mRootHttp.requestJson(
                    activity,
                    "appstatic-version",
                    null,
                    null,
                    false,
                    false,
                    null,
                    false
                )
                // A null response or a response without "result" resets the timer, unlike the
                // missing-md5 exit below, which keeps it marked.
                val result = json?.optJSONObject("result") ?: run {
                    timer.reset()
                    checkingUpdate = false
                    return@launch
                }
                //当前版本压缩包md5
                val appStaticMd5 = result.optJSONObject("appstatic")?.optString("zip_md5")
                val serverAutoMd5 = result.optJSONObject("server_auto")?.optString("zip_md5")
                // Both pack md5s are required; if either is missing or empty nothing is
                // downloaded, even when the other one changed.
                if (appStaticMd5.isNullOrEmpty() || serverAutoMd5.isNullOrEmpty()) {
                    checkingUpdate = false
                    return@launch
                }
                //已保存在本地的资源压缩包md5
                val localAppStaticMd5 = globalConfig.optString("appstatic_md5")
                val localServerAutoMd5 = globalConfig.optString("server_auto_md5")
                val list = ArrayList<FileInfo>()
                // Example: server server_auto md5 "b2", local "b1", appstatic equal on both sides:
                // the list holds only server_auto.zip and appstatic is left alone.
                if (serverAutoMd5 != localServerAutoMd5) {
                    generateDownloadFileList(list, "server_auto", serverAutoMd5)
                }
                if (appStaticMd5 != localAppStaticMd5) {
                    generateDownloadFileList(list, "appstatic", appStaticMd5)
                }
                if (list.isEmpty()) {
                    checkingUpdate = false
                    LogHelper.d(getTag(), "Global\u8d44\u6e90\u65e0\u65b0\u7248\u672c")
                    return@launch
                }
                LogHelper.d(getTag(), "\u6709\u53ef\u66f4\u65b0\u7684\u8d44\u6e90\u5927\u5c0f\uff1a" + list.size)

                // The queued zips are fetched into applyPath by FileSynchronizer; the callbacks
                // below drive the rest of the update.
                FileSynchronizer.checkUpdate(applyPath) {
                    onFetchResource {
                        list
                    }

                    // Resetting the timer keeps a failed download from holding back the next check
                    // for a full interval.
                    onDownloadFailed {
                        timer.reset()
                    }

                    onDownloadSuccess {
                        //下载成功 存储已下载未应用的md相关信息
                        LogHelper.d(
                            getTag(),
                            "\u4e0b\u8f7d\u6210\u529f\uff0c\u4fdd\u5b58\u4e0b\u8f7dmd5\u76f8\u5173\u4fe1\u606f"
                        )
                        // Both server md5s are stored as pending even if only one pack was queued;
                        // the unqueued one is later dropped by the zip check in
                        // applyDownloadedResources.
                        globalConfig.put("downloaded_appstatic_md5", appStaticMd5)
                        globalConfig.put("downloaded_server_auto_md5", serverAutoMd5)
                        saveMd5File()

                        ReactConfigManager.setSkipUpdate(false)
                    }

                    onDownloadFinish {
                        LogHelper.d(getTag(), "\u4e0b\u8f7d\u7ed3\u675f")
                        // The flag is cleared before applying because applyDownloadedResources
                        // returns at once while checkingUpdate is true.
                        checkingUpdate = false
                        applyDownloadedResources()
                    }
                }
            }
        }
    }

    /**
     * Adds one entry for a pack, e.g. "appstatic" gives baseUrl joined with static/center_global,
     * then appstatic, then appstatic.zip, saved as appstatic.zip and checked against the given
     * md5.
     */
    private fun generateDownloadFileList(
        list: ArrayList<FileInfo>,
        resourceName: String,
        md5: String
    ) {
        val resourceZip = resourceName + ".zip"
        val appStaticInfo = FileInfo().apply {
            setFileMd5(md5)
            setFileUrl(
                ConfigManager.getInstance().baseUrl.combineUrl("static/center_global").combineUrl(
                    resourceName
                ).combineUrl(resourceZip)
            )
            setRetPath(resourceZip)
        }
        list.add(appStaticInfo)
    }

    override fun applyDownloadedResources() {
        val thunder = GlobalResourceHandler.thunder
        if ((thunder == null || !ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 598))) {
            ThunderUtil.canTrace(598)
            // Nothing is applied while a check or download is running, nor while
            // CbgAllResourceManager.homeVisible is false; the pending md5s stay stored for a later
            // call.
            if (checkingUpdate) {
                return
            }
            if (!CbgAllResourceManager.homeVisible) {
                return
            }
            val fileDownload = FileDownloadImpl(applyPath)
            val downloadFiles = ArrayList<FileInfo>()
            val configJson = globalConfig
            val appStaticMd5 = configJson.optString("downloaded_appstatic_md5")
            val serverAutoMd5 = configJson.optString("downloaded_server_auto_md5")
            // Empty pending md5s mean nothing was downloaded since the last apply or clear.
            if (appStaticMd5.isEmpty() && serverAutoMd5.isEmpty()) {
                return
            }
            // Each zip is taken from applyPath/file_download and added only if it exists and its
            // md5 equals the pending value, so a pack not in this download is skipped.
            val downloadDir = File(applyPath + "/" + "file_download")
            val appstaticZip = File(downloadDir, "appstatic" + ".zip")
            if (appStaticMd5.isNotEmpty() && isFileMd5Valid(appstaticZip, appStaticMd5)) {
                downloadFiles.add(FileInfo().apply {
                    setRetPath("appstatic" + ".zip")
                    setFileMd5(appStaticMd5)
                })
            }
            val serverAutoZip = File(downloadDir, "server_auto" + ".zip")
            if (serverAutoMd5.isNotEmpty() && isFileMd5Valid(serverAutoZip, serverAutoMd5)) {
                downloadFiles.add(FileInfo().apply {
                    setRetPath("server_auto" + ".zip")
                    setFileMd5(serverAutoMd5)
                })
            }

            // No valid zip counts as a failure, so the pending md5s are cleared below and the
            // files are fetched again on a later check.
            val applySuccess = if (downloadFiles.isEmpty()) {
                false
            } else {
                fileDownload.downloadedFileList = downloadFiles
                fileDownload.applyDownloadFile()
            }
            // On success the packs are unzipped and recorded by saveDownloadedMd5 before the React
            // bundle and ResourceCacheManager are reloaded, so the reloads read the new files.
            if (applySuccess) {
                LogHelper.d(getTag(), "\u5e94\u7528\u8d44\u6e90\u6210\u529f")
                saveDownloadedMd5()
                ReactConfigManager.reloadBundle(null, "global_appstatic")
                ResourceCacheManager.getInstance().reloadResources()
                ResourceCacheManager.getInstance().reloadAll()
            } else {
                LogHelper.d(getTag(), "\u5e94\u7528\u8d44\u6e90\u5931\u8d25")
                // 清除已下载待应用的md5记录
                configJson.remove("downloaded_server_auto_md5")
                configJson.remove("downloaded_appstatic_md5")
                saveMd5File()
            }
        } else {
            ThunderUtil.dropVoid(arrayOf(), null, this, GlobalResourceHandler.thunder, false, 598)
        }
    }

    /**
     * True only when both packs pass isResourceValid; checkUpdate uses a false result to force a
     * full download.
     */
    private val isAllResourcesValid: Boolean
        get() {
            val thunder = GlobalResourceHandler.thunder
            if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 601)) {
                return ThunderUtil.drop(arrayOf(), null, this, GlobalResourceHandler.thunder, false, 601) as Boolean
            }
            ThunderUtil.canTrace(601)
            return isResourceValid("appstatic") && isResourceValid("server_auto")
        }

    //判定某个资源记录的文件是否都存在且md5一致
    @JvmStatic
    private fun isResourceValid(resourceName: String): Boolean {
        val thunder = GlobalResourceHandler.thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(resourceName),
                arrayOf<Class<*>>(String::class.java),
                null,
                thunder,
                true,
                604
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(resourceName),
                arrayOf<Class<*>>(String::class.java),
                null,
                GlobalResourceHandler.thunder,
                true,
                604
            ) as Boolean
        }
        ThunderUtil.canTrace(604)
        // A pack with no recorded file list has nothing to check and counts as valid, e.g. before
        // its first unzip.
        val md5s = globalConfig.optJSONObject(
            resourceName + "_md5s"
        ) ?: return true

        val keys = md5s.keys()
        while (keys.hasNext()) {
            // Keys are relative to applyPath and include the pack folder, as unzipResource writes
            // them.
            val assetFileRelativePath = keys.next()// appstatic/xxx.zip or server_auto/xxx.js
            // The first missing file or md5 mismatch ends the loop with false; files not in the
            // list are not checked.
            val assetFile = File(applyPath, assetFileRelativePath)
            if (!assetFile.exists()) {
                return false
            }
            val fileMd5 = md5s.optString(assetFileRelativePath)
            if (FileMd5Utils.md5(assetFile) != fileMd5) {
                return false
            }
        }
        return true
    }

    private val globalConfig: JSONObject
        get() {
            val thunder = GlobalResourceHandler.thunder
            return if ((thunder == null || !ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 600))) {
                ThunderUtil.canTrace(600)
                // The "global" object is created on demand, so every caller gets the same live
                // JSONObject and changes made to it are kept by the next saveMd5File.
                if (getMd5Json().optJSONObject("global") == null) {
                    // 保证 global 对应的 key 始终有值，下面的更新操作就不需要判空。
                    getMd5Json().put("global", JSONObject())
                }
                getMd5Json().optJSONObject("global")!!
            } else {
                ThunderUtil.drop(arrayOf(), null, this, GlobalResourceHandler.thunder, false, 600) as JSONObject
            }
        }

    //删除已使用的旧版本压缩包，删除旧版本资源文件，更新本地存储的资源md5内容及资源md列表
    private fun saveDownloadedMd5() {
        val thunder = GlobalResourceHandler.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 599)) {
            ThunderUtil.dropVoid(arrayOf(), null, this, GlobalResourceHandler.thunder, false, 599)
            return
        }
        ThunderUtil.canTrace(599)
        //如果都解压成功，以下载md5值作为当前文件md5值
        var unzipSuccess = unzipResource("appstatic")
        if (unzipSuccess) {
            unzipSuccess = unzipResource("server_auto")
        }
        val globalConfig = globalConfig
        // The current md5s take the pending values only when both unzips succeed; otherwise they
        // keep their old values and the next checkUpdate sees a difference and downloads again.
        if (unzipSuccess) {
            LogHelper.d(getTag(), "\u89e3\u538b\u6210\u529f\uff0c\u4fdd\u5b58md5\u4fe1\u606f\uff0c\u56de\u8c03\u914d\u7f6e\u66f4\u65b0")
            //记录资源md5
            globalConfig.let {
                it.put("appstatic_md5", it.optString("downloaded_appstatic_md5"))
                it.put("server_auto_md5", it.optString("downloaded_server_auto_md5"))
            }
        }
        //删除压缩包md5记录，便于下次判定是否新的压缩包下发
        globalConfig.remove("downloaded_appstatic_md5")
        globalConfig.remove("downloaded_server_auto_md5")
        saveMd5File()
    }

    //解压压缩包，并校验解压后的文件md5，保存资源文件md5列表，
    // 下次校验文件以及下次解压包的时候，检查资源是否有效
    @JvmStatic
    private fun unzipResource(type: String): Boolean {
        val thunder = GlobalResourceHandler.thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(type),
                arrayOf<Class<*>>(String::class.java),
                null,
                thunder,
                true,
                603
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(type),
                arrayOf<Class<*>>(String::class.java),
                null,
                GlobalResourceHandler.thunder,
                true,
                603
            ) as Boolean
        }
        ThunderUtil.canTrace(603)
        val unzipSuccess = true
        LogHelper.d(getTag(), "\u89e3\u538b\u538b\u7f29\u5305\uff1a" + type + ".zip")
        // The zip is read from applyPath/<type>.zip; if it is absent the method returns true
        // without changing that pack.
        val zipFile = File(applyPath, "$type.zip")
        if (!zipFile.exists()) {
            return unzipSuccess
        }
        try {
            //解压的文件夹
            val decompressFolder = File(zipFile.parentFile, "temp_zip")
            ZipUtils.unzip(zipFile, decompressFolder)
            val assetResDir =
                File(decompressFolder, type)//解压好的资源文件夹
            //对比文件列表md5
            val md5Json = File(assetResDir, "file_md5.json")
            val fileMd5s = JSONObject(FileUtils.readText(md5Json))
            val newMd5s = JSONObject()
            val keys = fileMd5s.keys()
            //校验所有解压出的文件，只要有一个不对就返回失败
            while (keys.hasNext()) {
                val fileRetPath = keys.next()
                //结合md5描述文件中的相对路径，确定资源文件路径
                val decompressFile = File(assetResDir, fileRetPath)
                // One missing or mismatching file fails the whole pack before anything is recorded
                // or moved, leaving the current pack folder and its md5 list in place.
                if (!decompressFile.exists()) {
                    //检验失败
                    LogHelper.d(
                        getTag(),
                        "\u538b\u7f29\u5305\uff1a" + type + ".zip\u5185\u7684\u6587\u4ef6\u635f\u574f\uff1a" + fileRetPath
                    )
                    return false
                }
                val decompressFileMd5 = FileMd5Utils.md5(decompressFile)
                val fileMd5 = fileMd5s.optString(fileRetPath)
                if (decompressFileMd5 != fileMd5) {
                    //检验失败
                    LogHelper.d(
                        getTag(),
                        "\u538b\u7f29\u5305\uff1a" + type + ".zip\u5185\u7684\u6587\u4ef6\u635f\u574f\uff1a" + fileRetPath
                    )
                    return false
                }
                // The key gets the type prefix, e.g. "a.js" becomes "server_auto/a.js", matching
                // File(applyPath, key) in isResourceValid.
                newMd5s.put("$type/$fileRetPath", fileMd5)
            }
            // The new list replaces the old one in memory; it is written to disk by saveMd5File in
            // saveDownloadedMd5.
            globalConfig.put(type + "_md5s", newMd5s)
            val targetResDir = File(applyPath, type)
            // The old pack folder is deleted before the rename, then the zip and the temporary
            // folder are removed.
            if (targetResDir.exists() && targetResDir.isDirectory) {
                xe.FileHelper.deleteRecursively(targetResDir)
            }
            assetResDir.renameTo(targetResDir)
            zipFile.delete()//删除已解压过的zip
            xe.FileHelper.deleteRecursively(decompressFolder)//删除临时解压文件
        } catch (e: Exception) {
            LogHelper.d(getTag(), "\u538b\u7f29\u5305" + type + ".zip\u89e3\u538b\u5f02\u5e38")
            CrashReporter.report(e)
            return false
        }
        return unzipSuccess
    }

    //校验文件存在且md5一致
    @JvmStatic
    private fun isFileMd5Valid(file: File, md5: String): Boolean {
        val thunder = GlobalResourceHandler.thunder
        if ((thunder == null || !ThunderUtil.canDrop(
                arrayOf<Any?>(file, md5),
                arrayOf<Class<*>>(File::class.java, String::class.java),
                null,
                thunder,
                true,
                602
            ))
        ) {
            ThunderUtil.canTrace(602)
            // False for a missing file or an md5 that differs; comparison is an exact string match
            // with FileMd5Utils.md5.
            if (!file.exists()) {
                return false
            }
            return if (FileMd5Utils.md5(file) != md5) {
                false
            } else true
        } else {
            return ThunderUtil.drop(
                arrayOf<Any?>(file, md5),
                arrayOf<Class<*>>(File::class.java, String::class.java),
                null,
                GlobalResourceHandler.thunder,
                true,
                602
            ) as Boolean
        }
    }

    /**
     * Gives a file URL for a web resource: toFileUrl of the appstatic copy when it exists,
     * otherwise toFileUrlInDir with ResourceCacheManager's base directory and the url as the
     * relative name.
     */
    fun getWebResourceUrl(url: String): String {
        val thunder = GlobalResourceHandler.thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(url),
                arrayOf<Class<*>>(String::class.java),
                this,
                thunder,
                false,
                592
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(url),
                arrayOf<Class<*>>(String::class.java),
                this,
                GlobalResourceHandler.thunder,
                false,
                592
            ) as String
        }
        ThunderUtil.canTrace(592)
        val path = getAppStaticPath(url)
        return if (File(path).exists()) {
            LogHelper.d(getTag(), "getWebResourceUrlWithScheme \u65b0\u8def\u5f84\uff1a" + path)
            toFileUrl(path)
        } else {
            LogHelper.d(getTag(), "getWebResourceUrlWithScheme \u65e7\u8def\u5f84\uff1a" + url)
            toFileUrlInDir(ResourceCacheManager.getInstance().baseDir.absolutePath, url)
        }
    }

}
