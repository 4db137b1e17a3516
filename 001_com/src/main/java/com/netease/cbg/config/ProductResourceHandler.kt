/*
 * Keeps each product's H5 front-end resources in sync with the server and decides which URL a page
 * should load. checkProductResourceUpdate asks the server for the current version, compares it
 * with the recorded md5 data and hands any changed zip or auto files to FileSynchronizer. On
 * success it stores them only as downloaded_* fields. applyResource later runs tryApply, which
 * checks the downloaded files by md5, and then promotes those fields to current_* and unpacks the
 * zip. All metadata lives in one JSON tree from getMd5Json under "products", keyed by product
 * identifier, and is written to disk by saveMd5File. getWebResourceUrl reads that tree and
 * latestWebVersions to choose between the local file, a versioned server path and the server's
 * latest resource.
 */
package com.netease.cbg.config

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.netease.cbg.CbgApp
import com.netease.cbg.common.AppEnvironment
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.react.config.ReactConfig
import com.netease.cbg.util.TestEnvHelper
import com.netease.cbgbase.common.ActivityStack
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.common.UpdateLimiter
import com.netease.cbgbase.filesynchronizer.FileDownloadImpl
import com.netease.cbgbase.filesynchronizer.FileSynchronizer
import com.netease.cbgbase.filesynchronizer.model.FileInfo
import com.netease.cbgbase.staticfiles.StaticFileManager
import com.netease.cbgbase.utils.AppUtils
import com.netease.cbgbase.utils.CollectionUtil
import com.netease.cbgbase.utils.ConfirmDialogs
import com.netease.cbgbase.utils.FileUtils
import com.netease.cbgbase.utils.Md5Utils
import com.netease.cbgbase.utils.StringUtils
import com.netease.cbgbase.utils.ZipUtils
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.xyqcbg.net.HttpCallback
import crash.CrashReporter
import dsl.JsonDsl
import event.DefaultLogEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import resource.ResourceRepository
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A single shared instance whose base directory is filesDir/resource/web_resource; all per-product
 * state below is keyed by product identifier.
 */
object ProductResourceHandler :
    BaseResourceSynchronizeManager(CbgApp.getContext().filesDir.path + "/resource/web_resource") {

    /**
     * One limiter per product identifier, created on first check. repairAutoFiles removes an entry
     * so the next check builds a fresh limiter for that product.
     */
    private val updateCheckLimiters = HashMap<String, UpdateLimiter>()

    private var logTag = "WebResourceSynchronizeManager"

    /**
     * Version a caller expects per product. While it differs from the product's
     * current_rc_version, resolveWebResourceUrl sends pages to the server's latest resource
     * instead of local files.
     */
    private val latestWebVersions = HashMap<String, String>()

    fun prepare() {
    }

    override fun getTag(): String {
        return logTag
    }


    /**
     * 获取H5前端资源的访问地址，并附加平台、版本和应用类型参数
     */
    @SuppressLint("CatchBlockNoDeal")
    fun getWebResourceUrl(productFactory: ProductFactory? = null, filePath: String): String {
        // A test-environment mapping wins outright: if resolveUrl changes the path, that URL is
        // returned without tracking and without the platform/version query parameters.
        TestEnvHelper.instance.resolveUrl(filePath).let { testUrl ->
            if (testUrl != filePath) {
                return testUrl
            }
        }

        // Without a factory the identifier is null, and resolveWebResourceUrl falls through to
        // GlobalResourceHandler.
        val product = productFactory?.identifier
        val h5LatestResourceUrl = resolveWebResourceUrl(product, filePath)
        LogHelper.log(getTag(), "getWebResourceUrl: $h5LatestResourceUrl")
        // Tracking happens only for product URLs. For a local URL it also records the file's md5
        // and the recorded current_rc_version, so the data shows which package a page was served
        // from.
        if (product != null) {
            DefaultLogEvent().apply {
                params["is_remote_open"] = product.isNotEmpty().toString()
                // The "http" prefix test also matches https URLs.
                val isRemoteUrl = h5LatestResourceUrl.startsWith("http")
                params["is_remote_url"] = isRemoteUrl.toString()
                if (!isRemoteUrl) {
                    try {
                        // A local URL is a file URL, so its path is the on-disk file that gets
                        // hashed. Any failure here is swallowed so tracking cannot stop the URL
                        // from being returned.
                        val localUrl = Uri.parse(h5LatestResourceUrl)
                        localUrl.path?.let { path ->
                            val file = File(path)
                            params["local_file_md5"] = Md5Utils.md5(file)
                            params["local_file_rc_version"] =
                                getProductInfo(product).optString("current_rc_version")
                        }
                    } catch (e: Exception) {
                    }
                }
                params["url"] = h5LatestResourceUrl
                ClickTracker.instance().track(this)
            }
        }
        // Every returned URL, whether local file or remote, gets platform, app version name and
        // app type appended.
        return StringUtils.appendUrlParams(h5LatestResourceUrl, JsonDsl.paramMap {
            put("platform", "android")
            put("version", AppUtils.versionName(CbgApp.getContext()))
            put("app_type", AppEnvironment.instance().getName())
        })
    }

    /**
     * Blocks the calling thread for up to 20 seconds while waiting on the latch, hence
     * worker-thread only. Synchronized, so checks started from GlobalScope elsewhere in this
     * object run one at a time.
     */
    @WorkerThread
    @Synchronized
    fun checkProductResourceUpdate(
        productFactory: ProductFactory? = ProductFactory.getCurrent(),
        showError: Boolean = false,
        force: Boolean = false
    ) {
        LogHelper.log(getTag(), "checkProductResourceUpdate")
        // Nothing happens for a null factory. This also covers the default when
        // ProductFactory.getCurrent() yields none.
        val p = productFactory ?: return
        // The limiter key embeds the identifier, so each product is throttled on its own.
        val limiter = updateCheckLimiters[p.identifier] ?: UpdateLimiter(
            "h5_resource_check_update_${p.identifier}", 300f
        ).also {
            updateCheckLimiters[p.identifier] = it
        }
        // force skips the throttle check, but the limiter is recorded only when the product's
        // config is enabled.
        if (!force && !limiter.isAllowed()) return
        if (p.config.isEnabled) {
            limiter.record()
            // If any recorded html or auto file is missing or has the wrong md5, the whole product
            // entry is dropped. current_rc_version and zip_md5 then read as "", so the zip counts
            // as changed below and every server auto file counts as new, which forces a full
            // re-download.
            if (!isUpToDate(p)) {
                getMd5Json().optJSONObject("products")?.remove(p.identifier)
            }
            // Every path out of the callback counts this down: the error, each early return, the
            // no-change branch and onDownloadFinish.
            val latch = CountDownLatch(1)
            p.http.request(
                "cgi/api/appstatic-version",
                null,
                object : HttpCallback(ActivityStack.instance().current()) {

                    // Builds the download list: the version zip when it changed, plus each changed
                    // auto file. With product "xy", version "1.2" and envPath "beta", the zip URL
                    // is getH5ResUrl(null) + "beta/1.2.zip" and its retPath is "xy/1.2.zip".
                    // Without envPath the URL comes from getH5ResUrl("1.2.zip").
                    private fun buildFileInfos(
                        zipChange: Boolean,
                        version: String,
                        zipMd5: String?,
                        envPath: String?,
                        autoFileChange: Boolean,
                        changedList: ArrayList<ResourceFileInfo>
                    ): ArrayList<FileInfo> {
                        val fileInfos = ArrayList<FileInfo>()
                        if (zipChange) {
                            val zipName = "$version.zip"
                            val zipFileInfo = FileInfo()
                            zipFileInfo.fileMd5 = zipMd5
                            zipFileInfo.fileUrl = if (envPath.isNullOrEmpty()) {
                                p.http.getH5ResUrl(zipName)
                            } else {
                                p.http.getH5ResUrl(null) + envPath + "/" + zipName
                            }
                            zipFileInfo.retPath = p.identifier + "/" + zipName
                            fileInfos.add(zipFileInfo)
                        }
                        if (autoFileChange) {
                            for (i in 0 until changedList.size) {
                                val changedFile = changedList[i]
                                val fileInfo = FileInfo()
                                fileInfo.fileMd5 = changedFile.md5
                                fileInfo.fileUrl = if (envPath.isNullOrEmpty()) {
                                    p.http.getH5ResUrl(changedFile.path)
                                } else {
                                    p.http.getH5ResUrl(null) + envPath + "/" + changedFile.path
                                }
                                fileInfo.retPath = p.identifier + "/" + changedFile.path
                                fileInfos.add(fileInfo)
                            }
                        }
                        return fileInfos
                    }

                    // Flattens auto_md5s.auto_js and auto_md5s.auto_json into path/md5 pairs,
                    // prefixing each key with its section. For example
                    // {"auto_json":{"a.json":"m1"}} becomes ResourceFileInfo("auto_json/a.json",
                    // "m1"). A missing section adds nothing.
                    private fun parseAutoMd5List(result: JSONObject): ArrayList<ResourceFileInfo> {
                        val autoMd5Info = JSONObject()
                        result.optJSONObject("auto_md5s")?.optJSONObject("auto_js")?.let { autoJs ->
                            autoJs.keys().forEach { key ->
                                autoMd5Info.put("auto_js/$key", autoJs.optString(key))
                            }
                        }
                        result.optJSONObject("auto_md5s")?.optJSONObject("auto_json")?.let { autoJson ->
                            autoJson.keys().forEach { key ->
                                autoMd5Info.put("auto_json/$key", autoJson.optString(key))
                            }
                        }
                        val list = ArrayList<ResourceFileInfo>()
                        autoMd5Info.keys().forEach { key ->
                            list.add(ResourceFileInfo(key, autoMd5Info.optString(key)))
                        }
                        return list
                    }

                    // The latch is released first, so the waiting thread is freed whether or not
                    // the dialog is shown.
                    override fun onError(errorInfo: ErrorInfo) {
                        latch.countDown()
                        if (showError) {
                            ConfirmDialogs.show(
                                ActivityStack.instance().current(),
                                "前端资源下载失败，请检查接口${p.http.getUrl("cgi/api/appstatic-version")}是否正常：$errorInfo"
                            )
                        }
                    }

                    override fun onSuccess(response: JSONObject) {
                        LogHelper.log(getTag(), "cgi/api/appstatic-version = $response")
                        // A missing result or fed object, or a blank version or zip md5, ends the
                        // check without downloading anything.
                        val result = response.optJSONObject("result") ?: run {
                            latch.countDown()
                            return
                        }
                        val fedResource = result.optJSONObject("fed") ?: run {
                            latch.countDown()
                            return
                        }
                        val rcVersion = fedResource.optString("version")
                        val updatedTime = fedResource.optString("updated_time")
                        val zipMd5 = fedResource.optString("zip_md5")
                        val envPath = result.optString("env_path")
                        if (rcVersion.isBlank() || zipMd5.isBlank()) {
                            latch.countDown()
                            return
                        }
                        // 获取auto_json和auto_js配置文件的相关信息
                        val serverAutoJsMd5List = parseAutoMd5List(result)

                        // This is the live object inside the md5 JSON tree, so the puts in
                        // onDownloadSuccess change the stored data that saveMd5File writes out.
                        val downloadedProductInfo = getProductInfo(p.identifier)
                        val currentRcVersion =
                            downloadedProductInfo.optString("current_rc_version") ?: ""
                        val currentZipMd5 = downloadedProductInfo.optString("zip_md5") ?: ""

                        // 本地已记录的auto文件md5列表
                        val localAutoJsMd5List = ArrayList<ResourceFileInfo>()
                        // auto_file_info holds md5s of auto files already applied, keyed by the
                        // same prefixed paths that parseAutoMd5List produces.
                        val localAutoFileInfo = downloadedProductInfo.optJSONObject("auto_file_info")
                        localAutoFileInfo?.keys()?.forEach {
                            val path = it as String
                            val md5 = localAutoFileInfo.optString(path)
                            localAutoJsMd5List.add(ResourceFileInfo(path, md5))
                        }

                        val changedFileList = ArrayList<ResourceFileInfo>()
                        // 以下情况需要同步前端资源：
                        // 1.fed资源的zip包发生了变化
                        var zipMd5Change = false
                        // For example, local "1.1" against server "1.2" re-downloads the zip. The
                        // same version with a different zip md5 also does.
                        if (currentRcVersion != rcVersion || currentZipMd5 != zipMd5) {
                            zipMd5Change = true
                            LogHelper.log(getTag(), "zip md5 changed")
                        }

                        // 2.auto_json和js配置文件发生了变化
                        var autoFileMd5Change = false
                        val newAutoInfo = JSONObject()
                        // contains relies on ResourceFileInfo's equals. A server entry without an
                        // equal local entry is queued for download and also recorded in
                        // newAutoInfo. newAutoInfo therefore holds only the changed files and
                        // later becomes downloaded_auto_file_info.
                        serverAutoJsMd5List.forEach { serverAutoJsMd5 ->
                            if (!localAutoJsMd5List.contains(serverAutoJsMd5)) {
                                changedFileList.add(serverAutoJsMd5)
                                newAutoInfo.put(serverAutoJsMd5.path, serverAutoJsMd5.md5)
                                autoFileMd5Change = true
                            } else {
                                // md5没变的从集合中移除
                                localAutoJsMd5List.remove(serverAutoJsMd5)
                            }
                        }
                        LogHelper.log(getTag(), "autoFileMd5List size = ${changedFileList.size}")

                        // `or` is the non-short-circuit boolean operator; either kind of change
                        // starts a synchronization.
                        if (zipMd5Change or autoFileMd5Change) {
                            // onDownloadSuccess only records the downloaded_* fields. They become
                            // current_* later, in applyResourceDirectly through
                            // promoteDownloadedVersion, after tryApply has checked the files.
                            FileSynchronizer.checkUpdate(applyPath) {
                                onFetchResource {
                                    buildFileInfos(
                                        zipMd5Change, rcVersion, zipMd5,
                                        envPath, autoFileMd5Change, changedFileList
                                    )
                                }
                                onDownloadSuccess {
                                    LogHelper.log(getTag(), "下载成功，保存下载md5相关信息")
                                    downloadedProductInfo.put("downloaded_rc_version", rcVersion)
                                    downloadedProductInfo.put("downloaded_rc_update_time", updatedTime)
                                    downloadedProductInfo.put("downloaded_zip_md5", zipMd5)
                                    downloadedProductInfo.put("downloaded_auto_file_info", newAutoInfo)
                                    saveMd5File()
                                    ReactConfig.instance.setUpdating(false)
                                }
                                onDownloadFinish {
                                    LogHelper.log(getTag(), "下载结束")
                                    latch.countDown()
                                }
                            }
                        } else {
                            // With nothing new on the server, auto files whose mirrored copies
                            // have gone missing are restored or scheduled for re-download.
                            latch.countDown()
                            LogHelper.log(getTag(), "前端资源无新版本，当前版本：${currentRcVersion}")
                            repairAutoFiles(p)
                        }
                    }
                })
            // A timeout only tracks a warning. The method then returns while the callback may
            // still be running.
            if (!latch.await(20, TimeUnit.SECONDS)) {
                ClickTracker.instance().trackWarning("前端资源下载时间过长")
            }
        }
    }

    /**
     * Changes the in-memory tree only; it stays on disk until saveMd5File runs.
     */
    fun removeProductInfo(product: String) {
        getMd5Json().optJSONObject("products")?.remove(product)
    }

    /**
     * An empty list of required config names counts as ready. Otherwise every name must resolve to
     * non-empty content.
     */
    fun isProductConfigReady(productFactory: ProductFactory): Boolean {
        val configNames = productFactory.config.requiredConfigs.value.datas
        if (CollectionUtil.isEmpty(configNames)) {
            return true
        }
        for (configName in configNames) {
            if (TextUtils.isEmpty(loadProductConfig(productFactory.identifier, configName))) {
                return false
            }
        }
        return true
    }

    /**
     * A null product gives an empty object; missing fields come back as empty strings.
     */
    fun getProductVersionInfo(product: String?): JSONObject {
        val jsonObject = JSONObject()
        product?.let {
            val productInfo = getProductInfo(it)
            jsonObject.put("current_rc_version", productInfo.optString("current_rc_version"))
            jsonObject.put(
                "current_rc_update_time",
                productInfo.optString("current_rc_update_time")
            )
        }
        return jsonObject
    }

    /**
     * For product "xy" and config "a.json", this returns "xy/auto_json/a.json" when that file
     * exists under getFilePath, and "xy/config/a.json" otherwise.
     */
    fun getConfigPath(product: String, configName: String): String {
        val autoPath = "$product/auto_json/$configName"
        return if (hasAutoJsonFile(autoPath)) {
            autoPath
        } else {
            "$product/config/$configName"
        }
    }

    fun loadProductConfig(product: String, configName: String): String? {
        return loadConfigFileContent(getConfigPath(product, configName))
    }

    /**
     * A path containing "/config/" is switched to its auto_json sibling when that file exists. If
     * neither file is on disk, the original path is read through ResourceRepository.
     */
    fun loadConfigFileContent(filePath: String): String? {
        var finalPath = filePath
        if (filePath.contains("/config/")) {
            val autoPath = filePath.replace("/config/", "/auto_json/", false)
            val autoFile = File(getFilePath(autoPath))
            if (autoFile.exists()) {
                finalPath = autoPath
            }
        }
        val newFile = File(getFilePath(finalPath))
        return if (newFile.exists()) {
            LogHelper.log(getTag(), "loadProductPathServerConfigFileStr 新路径：$filePath")
            FileUtils.readString(newFile)
        } else {
            LogHelper.log(getTag(), "loadProductPathServerConfigFileStr 旧路径：$filePath")
            ResourceRepository.get().readText(filePath)
        }
    }

    /**
     * With current "1.1" and expected "1.2", the expectation is stored and a forced check is
     * launched. An empty expectation, or "1.1", changes nothing. The check runs in GlobalScope
     * because it blocks on its latch.
     */
    fun recordLatestWebResourceVersion(product: String, expectedVersion: String) {
        val currentProductResourceVersion =
            getProductInfo(product).optString("current_rc_version")
        if (expectedVersion.isNotEmpty() && expectedVersion != currentProductResourceVersion) {
            latestWebVersions[product] = expectedVersion
            GlobalScope.launch {
                checkProductResourceUpdate(ProductFactory.getByIdentifier(product), force = true)
            }
        }
    }

    /**
     * Only an explicit true applies at once; false or null defers the work through runWhenIdle.
     */
    fun applyResource(
        productFactory: ProductFactory? = ProductFactory.getCurrent(),
        immediately: Boolean? = false
    ) {
        if (immediately == true) applyResourceDirectly(productFactory) else runWhenIdle {
            applyResourceDirectly(
                productFactory
            )
        }
    }

    /**
     * Exceptions from applying are reported, not thrown, so callers of applyResource never see
     * them.
     */
    private fun applyResourceDirectly(productFactory: ProductFactory?) {
        val p = productFactory ?: return
        try {
            val retPath = p.identifier
            tryApply(
                retPath,
                {
                    // H5资源包应用成功后
                    LogHelper.log(getTag(), "afterApplyChange")
                    // Promotion comes before unzipping because unzipDownloadedResource finds the
                    // zip by current_rc_version, which is set here.
                    val productInfo = promoteDownloadedVersion(p)
                    unzipDownloadedResource(p, productInfo)
                    saveMd5File()

                    ReactConfig.instance.onResourceUpdated(p.identifier, "product_appstatic")
                    ResourceRepository.get().refreshCache()
                    ResourceRepository.get().reloadCache()
                    StaticFileManager.getInstance().notifyStaticUpdate()
                    // 记录最新的资源包版本到内存
                    latestWebVersions[p.identifier] = productInfo.optString("current_rc_version")
                },
                { downloadResDir ->
                    LogHelper.log(getTag(), "applyFailed")
                    ClickTracker.instance().trackError(
                        "app_fed_resource_failed",
                        "downloadResDir:" + downloadResDir?.absolutePath
                    )
                    // Clearing the downloaded_* fields stops the next tryApply from rechecking the
                    // same files; saveMd5File below persists that.
                    val productInfo = getProductInfo(p.identifier)
                    productInfo.remove("downloaded_rc_version")
                    productInfo.remove("downloaded_rc_update_time")
                    productInfo.remove("downloaded_auto_file_info")
                    productInfo.remove("downloaded_zip_md5")
                    // A directory is passed in only when applyDownloadFile itself failed; md5 or
                    // missing-file failures pass null and leave the downloads in place.
                    if (downloadResDir != null) {
                        try {
                            if (downloadResDir.exists()) {
                                xe.FileHelper.deleteRecursively(downloadResDir)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    saveMd5File()
                })
        } catch (e: Exception) {
            CrashReporter.report(e)
        }
    }

    /**
     * Expects the zip to unpack into a folder named after the version. For product "xy" and
     * version "1.2", applyPath/xy/1.2.zip unpacks to applyPath/xy/1.2, which is renamed to
     * applyPath/xy/www, and the zip is then deleted.
     */
    private fun unzipDownloadedResource(productFactory: ProductFactory, productInfo: JSONObject) {
        // The zip is looked up by current_rc_version, which promoteDownloadedVersion has just set.
        // When only auto files changed, the zip is absent and the method returns with
        // html_file_info unchanged.
        val zipFile = File(
            applyPath,
            productFactory.identifier + "/" + productInfo.optString("current_rc_version") + ".zip"
        )
        if (!zipFile.exists()) {
            return
        }
        // 解压zip包
        ZipUtils.unzip(zipFile, zipFile.parentFile)
        // 删除旧的www目录
        val targetFile = File(zipFile.parentFile, "www")
        if (targetFile.exists() && targetFile.isDirectory) {
            xe.FileHelper.deleteRecursively(targetFile)
        }
        val tempFile = File(zipFile.parentFile, productInfo.optString("current_rc_version"))
        LogHelper.log(getTag(), "temp file path = ${tempFile.path}, target file path = ${targetFile.path}")
        // 解压出的目录重命名为www
        tempFile.renameTo(targetFile)
        // 删除zip
        zipFile.delete()

        // app-file-md5.json keys are relative to www, so each gets a "www/" prefix: "index.html"
        // becomes "www/index.html". isUpToDate can then find them under the product directory. If
        // the file cannot be read, the previous html_file_info is kept.
        val jsonFile = File(targetFile, "app-file-md5.json")
        if (jsonFile.exists()) {
            runCatching {
                val oldJson = JSONObject(FileUtils.readString(jsonFile))
                val htmlFileInfo = JSONObject()
                oldJson.keys().forEach { key ->
                    val formattedKey = "www/$key"
                    htmlFileInfo.put(formattedKey, oldJson.optString(key))
                }
                productInfo.put("html_file_info", htmlFileInfo)
            }.onFailure {
                LogHelper.log(getTag(), "app-file-md5.json读取失败: ${it.message}")
            }
        }
    }

    /**
     * Existence and a non-zero length are enough here; md5 is not checked.
     */
    private fun isDownloadValid(htmlFile: File): Boolean {
        return htmlFile.exists() && htmlFile.length() > 0
    }

    /**
     * Checks the auto_json form of a "/config/" path, or the given path as it stands.
     */
    private fun hasAutoJsonFile(autoPath: String): Boolean {
        return if (autoPath.contains("/config/")) {
            File(getFilePath(autoPath.replace("/config/", "/auto_json/", false))).exists()
        } else {
            File(getFilePath(autoPath)).exists()
        }
    }

    /**
     * Returns false at the first recorded file that is missing or has a different md5. Products
     * with neither map count as up to date. An exception is reported and the result is true.
     */
    private fun isUpToDate(p: ProductFactory): Boolean {
        try {
            val htmlFileInfos =
                getProductInfo(p.identifier).optJSONObject("html_file_info")
            if (htmlFileInfos != null) {
                val keys = htmlFileInfos.keys()
                while (keys.hasNext()) {
                    val path = keys.next()
                    val htmlFile = File(
                        getFilePath(
                            p.identifier + "/" + path
                        )
                    )
                    if (!htmlFile.exists() ||
                        Md5Utils.md5(htmlFile) != htmlFileInfos.optString(path)
                    ) {
                        return false
                    }
                }
            }
            val autoFileMd5List =
                getProductInfo(p.identifier).optJSONObject("auto_file_info")
            if (autoFileMd5List != null) {
                val keys = autoFileMd5List.keys()
                while (keys.hasNext()) {
                    val path = keys.next()
                    val htmlFile = File(getFilePath(p.identifier + "/" + path))
                    if (!htmlFile.exists() ||
                        Md5Utils.md5(htmlFile) != autoFileMd5List.optString(path)
                    ) {
                        return false
                    }
                }
            }
        } catch (e: Exception) {
            CrashReporter.report(e)
        }
        return true
    }

    /**
     * Each current field is overwritten only when its downloaded counterpart exists. Downloaded
     * auto-file md5s are merged into auto_file_info, replacing equal paths and keeping the others.
     * All downloaded_* fields are then removed, and the live object is returned.
     */
    private fun promoteDownloadedVersion(productFactory: ProductFactory): JSONObject {
        val productInfo = getProductInfo(productFactory.identifier)
        if (productInfo.has("downloaded_rc_version")) {
            productInfo.put("current_rc_version", productInfo.optString("downloaded_rc_version"))
        }
        if (productInfo.has("downloaded_rc_update_time")) {
            productInfo.put(
                "current_rc_update_time",
                productInfo.optString("downloaded_rc_update_time")
            )
        }
        if (productInfo.has("downloaded_zip_md5")) {
            productInfo.put("zip_md5", productInfo.optString("downloaded_zip_md5"))
        }
        var currentAutoFileInfo = productInfo.optJSONObject("auto_file_info")
        val downloadedAutoFileInfo = productInfo.optJSONObject("downloaded_auto_file_info")
        if (currentAutoFileInfo == null) {
            currentAutoFileInfo = JSONObject()
            productInfo.put("auto_file_info", currentAutoFileInfo)
        }
        downloadedAutoFileInfo?.let { autoFileMd5List ->
            autoFileMd5List.keys().forEach {
                val path = it as String
                val md5 = autoFileMd5List.optString(path)
                currentAutoFileInfo.put(path, md5)
            }
        }
        productInfo.remove("downloaded_rc_version")
        productInfo.remove("downloaded_rc_update_time")
        productInfo.remove("downloaded_auto_file_info")
        productInfo.remove("downloaded_zip_md5")
        return productInfo
    }

    /**
     * The name parameter drops the first path segment: "xy/www/index.html" gives "www/index.html".
     * "index.html" has no slash, and "xy/" ends in its only slash, so both stay as they are.
     */
    private fun getH5LatestResourceUrl(filePath: String, retPath: String): String {
        val index = filePath.indexOf("/")
        val params = JsonDsl.paramMap {
            put("name", filePath)
        }
        if (index > 0 && index < filePath.length - 1) {
            val realRetPath = filePath.substring(filePath.indexOf("/") + 1)
            params.put("name", realRetPath)
        }
        return StringUtils.appendUrlParams(
            ProductFactory.getByIdentifier(retPath).http.getUrl("rc/appstatic/latest"),
            params
        )
    }

    /**
     * Creates "products" and the per-product object on demand and returns the live object stored
     * in the tree. Callers' changes therefore reach saveMd5File.
     */
    private fun getProductInfo(retPath: String): JSONObject {
        val productInfo = getMd5Json().optJSONObject("products")
            ?: JSONObject().also { getMd5Json().put("products", it) }
        return productInfo.optJSONObject(retPath)
            ?: JSONObject().also { productInfo.put(retPath, it) }
    }

    /**
     * Checks run in order: long absence, a version mismatch, a valid local file, a server path for
     * the recorded version, then the global handler. The 30-day span is 2,592,000,000 ms; this
     * exceeds Int.MAX_VALUE (2,147,483,647), so the 30L keeps the product in Long.
     */
    private fun resolveWebResourceUrl(retPath: String?, filePath: String): String {
        if (!retPath.isNullOrEmpty()
            && CbgApp.getAppThisOpenTime() - CbgApp.getAppLastOpenTime() > 30L * 24 * 60 * 60 * 1000
        ) {
            // 距上次打开App超过30天，走服务端最新资源
            return getH5LatestResourceUrl(filePath, retPath)
        }

        // 如果版本变更，则走服务端最新资源
        retPath?.let {
            val webResourceVersion = latestWebVersions[it]
            if (webResourceVersion != null) {
                val currentProductResourceVersion =
                    getProductInfo(retPath).optString("current_rc_version")
                if (webResourceVersion.isNotEmpty() && currentProductResourceVersion != webResourceVersion) {
                    return getH5LatestResourceUrl(filePath, retPath)
                }
            }
        }

        // Only a non-empty product gets here; null or empty goes to GlobalResourceHandler at the
        // end.
        if (!retPath.isNullOrEmpty()) {
            // 本地资源有效则直接使用
            val localResourceFilePath = getFilePath(filePath)
            val localResourceUrl = toFileUrl(localResourceFilePath)
            if (isDownloadValid(File(localResourceFilePath))) {
                return localResourceUrl
            }

            // 优先使用已下载的资源包版本号，没有则使用当前资源包版本号
            var resourceVersion = getProductInfo(retPath).optString("downloaded_rc_version")
            if (resourceVersion.isBlank()) {
                resourceVersion = getProductInfo(retPath).optString("current_rc_version")
            }
            // With no version recorded at all, a forced background check starts and this request
            // uses the server's latest resource.
            if (resourceVersion.isBlank()) {
                // 没有任何版本信息，触发资源更新并走服务端最新资源
                GlobalScope.launch {
                    checkProductResourceUpdate(ProductFactory.getByIdentifier(retPath), force = true)
                }
                return getH5LatestResourceUrl(filePath, retPath)
            }

            // For ".../xy/www/pages/a.html" and version "1.2", the URL is
            // getH5ResUrl("1.2/pages/a.html"). A path without "www/" is served from
            // ResourceRepository's file instead.
            val split = localResourceFilePath.split("www/")
            if (split.size > 1) {
                val realPath = split[1]
                return ProductFactory.getByIdentifier(retPath).http
                    .getH5ResUrl("$resourceVersion/$realPath")
            }
            return toFileUrl(ResourceRepository.get().getFile(filePath).absolutePath)
        }
        return GlobalResourceHandler.getWebResourceUrl(filePath)
    }

    /**
     * Maps a prefixed auto path to its mirror under ReactConfig's directory: "auto_js/x.js" goes
     * to "<id>/resource_new/auto_js/x.js", "auto_json/a.json" to "<id>/config/a.json", and
     * anything else to "<id>/<path>".
     */
    private fun getLocalResourceFile(product: String, path: String): File {
        val baseDir = ReactConfig.instance.getDir(CbgApp.getContext())
        return when {
            path.startsWith("auto_js/") -> File(baseDir, "$product/resource_new/$path")
            path.startsWith("auto_json/") -> File(
                baseDir,
                "$product/config/${path.removePrefix("auto_json/")}"
            )
            else -> File(baseDir, "$product/$path")
        }
    }

    /**
     * For each recorded auto file whose mirror is missing, it copies the file from applyPath when
     * present. Otherwise it drops the md5 entry, so the next check treats the file as changed and
     * downloads it again. Dropping the limiter keeps that next check from being throttled.
     */
    private fun repairAutoFiles(productFactory: ProductFactory) {
        try {
            val product = productFactory.identifier
            val productInfo = getProductInfo(product)
            val autoFileInfo = productInfo.optJSONObject("auto_file_info") ?: return
            // All keys are copied out first, so entries can be removed from the JSONObject during
            // the loop without disturbing its key iterator.
            val missingPaths = ArrayList<String>()
            val iterator = autoFileInfo.keys()
            while (iterator.hasNext()) {
                missingPaths.add(iterator.next())
            }
            var changed = false
            missingPaths.forEach { path ->
                val localFile = getLocalResourceFile(product, path)
                if (localFile.exists()) {
                    return@forEach
                }
                // A copy left under applyPath by an earlier apply is reused instead of downloading
                // again.
                val legacyFile = File(applyPath, "$product/$path")
                if (legacyFile.exists()) {
                    localFile.parentFile?.mkdirs()
                    legacyFile.copyTo(localFile, overwrite = true)
                    reportMirrorRepair(product, path, "copy_from_apply")
                } else {
                    autoFileInfo.remove(path)
                    reportMirrorRepair(product, path, "schedule_redownload")
                    changed = true
                }
            }
            if (changed) {
                saveMd5File()
                updateCheckLimiters.remove(product)
            }
        } catch (e: Exception) {
            CrashReporter.report(e)
        }
    }

    /**
     * Tracks one repair event for a single path.
     */
    private fun reportMirrorRepair(product: String, path: String, repairType: String, trigger: String? = null) {
        DefaultLogEvent().apply {
            params["scene"] = "auto_mirror_scan"
            params["repair_type"] = repairType
            params["path"] = path
            params["product"] = product
            trigger?.let { params["trigger"] = it }
            ClickTracker.instance().track(this)
        }
    }

    /**
     * Rebuilds the expected file list from the downloaded_* metadata and verifies each file under
     * file_download by md5. A missing file is skipped, but one md5 mismatch fails the whole apply.
     * If no file is present, the apply also fails. Synchronized so two applies never interleave.
     */
    @Synchronized
    private fun tryApply(
        retPath: String?,
        applySuccess: () -> Unit,
        applyFailed: ((File?) -> Unit)?
    ) {
        LogHelper.log(getTag(), "try apply:" + Thread.currentThread())
        val impl = FileDownloadImpl(applyPath)
        val changedFileList = ArrayList<FileInfo>()
        // Returns before any tracking when there is no product.
        if (retPath == null) return
        retPath.let {
            val retProductInfo = getProductInfo(it)
            val downloadedRcVersion = retProductInfo.optString("downloaded_rc_version")
            val downloadedZipMd5 = retProductInfo.optString("downloaded_zip_md5")
            // The zip is expected only when both its version and md5 were recorded. For "xy" and
            // "1.2", it is looked for at "xy/1.2.zip".
            if (downloadedRcVersion.isNotEmpty() && downloadedZipMd5.isNotEmpty()) {
                val zipFileInfo = FileInfo()
                zipFileInfo.retPath = "$it/$downloadedRcVersion.zip"
                zipFileInfo.fileMd5 = downloadedZipMd5
                changedFileList.add(zipFileInfo)
            }

            val downloadedAutoFileInfo = retProductInfo.optJSONObject("downloaded_auto_file_info")
            downloadedAutoFileInfo?.let { autoFileInfo ->
                autoFileInfo.keys().forEach { file ->
                    val fileInfo = FileInfo()
                    fileInfo.retPath = "$it/${file}"
                    fileInfo.fileMd5 = autoFileInfo.optString(file)
                    changedFileList.add(fileInfo)
                }
            }
        }
        // Downloaded files are expected at applyPath/file_download/<product>/<retPath-suffix>,
        // matching the retPath values built in buildFileInfos.
        val downloaded = File(applyPath + "/file_download")
        // Passed to the failure callback only when applyDownloadFile returns false, so that
        // callback deletes just this product's downloads.
        val productFile = File(downloaded, retPath)
        // With no downloaded_* metadata there is nothing to apply, and neither callback runs.
        if (changedFileList.isEmpty()) {
            LogHelper.log(getTag(), "try apply changedFileList is empty")
            return
        }

        DefaultLogEvent().apply {
            params["scene"] = "try_apply"
            params["try_apply_success"] = false.toString()
            if (downloaded.exists() && downloaded.isDirectory) {
                val changedList = ArrayList<FileInfo>()
                changedFileList.forEach {
                    val file = File(downloaded, it.retPath)
                    if (!file.exists()) {
                        LogHelper.log(getTag(), "文件还未下载${it.retPath}")
                        return@forEach
                    }
                    val md5 = Md5Utils.md5(file)
                    // The event is tracked and the failure callback runs with null, so the files
                    // are kept and the downloaded_* fields are cleared.
                    if (md5 != it.fileMd5) {
                        LogHelper.log(getTag(), "下载的文件md5和最新的md5不一致，下载的MD5 = $md5, 最新MD5 = ${it.fileMd5}")
                        params["scene_desc"] =
                            "下载的文件md5和最新的md5不一致，下载的MD5 = $md5, 最新MD5 = ${it.fileMd5}"
                        ClickTracker.instance().track(this)
                        applyFailed?.invoke(null)
                        return
                    }
                    LogHelper.log(getTag(), "有可应用的文件：${it.retPath}")
                    changedList.add(it)
                }
                if (changedList.isEmpty()) {
                    LogHelper.log(getTag(), "没有有效的可应用文件")
                    applyFailed?.invoke(null)
                    return
                }
                // Only files that exist and have a matching md5 are handed to the applier.
                impl.setDownloadedFileList(changedList)
                val apply = impl.applyDownloadFile()
                if (apply) {
                    applySuccess.invoke()
                } else {
                    applyFailed?.invoke(productFile)
                }
                LogHelper.log(getTag(), "尝试应用已下载的资源：$apply")
                params["scene_desc"] = "尝试应用已下载的资源：$apply"
                params["try_apply_success"] = apply.toString()
                ClickTracker.instance().track(this)
            } else {
                LogHelper.log(getTag(), "${downloaded.path}下载目录不存在")
                params["scene_desc"] = "${downloaded.path}下载目录不存在"
                ClickTracker.instance().track(this)
                applyFailed?.invoke(null)
            }
        }
    }
}
