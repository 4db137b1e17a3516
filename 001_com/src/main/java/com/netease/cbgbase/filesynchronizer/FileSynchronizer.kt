/*
 * Downloads a list of files on one daemon worker thread. The fetch step supplies FileInfo entries,
 * and syncFiles skips those the checker reports as already present. download fetches each
 * remaining file over HTTP into a temp file, validates it and renames it into place; files that
 * succeed are then saved to the file record. The listener receives start, per-file progress, then
 * success or failed, then finish. Since the executor has a single thread, overlapping checkUpdate
 * calls run one after another in submission order.
 */
package com.netease.cbgbase.filesynchronizer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.netease.cbg.CbgApp
import com.netease.cbgbase.filesynchronizer.fileinterface.IFileChecker
import com.netease.cbgbase.filesynchronizer.fileinterface.IFileRecord
import com.netease.cbgbase.filesynchronizer.fileinterface.synchronize.IFileSynchronizeListener
import com.netease.cbgbase.filesynchronizer.model.FileInfo
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Downloads lists of files into basePath/file_download/<retPath>, on its own worker thread.
 * A file already there with the expected md5 (per LocalFileRecord) is not fetched again; a
 * fetched file must match its md5 (FileCheckerImpl) or it counts as failed.
 *
 * Use: FileSynchronizer.checkUpdate(basePath) { onFetchResource { list } onDownloadSuccess { } ... }
 * The callbacks run on the worker thread.
 */
object FileSynchronizer {
    private var appContext: Context? = null

    /**
     * Falls back to CbgApp.getContext() until init or this setter stores a context. The setter
     * keeps the application context when one exists, so an activity passed in is not the context
     * that is stored.
     */
    @JvmStatic
    var context: Context
        get() = appContext ?: CbgApp.getContext()
        set(value) {
            appContext = value.applicationContext ?: value
        }

    @JvmStatic
    fun init(context: Context) {
        this.context = context
    }

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "cbg-file-sync").apply { isDaemon = true }
    }

    var fileChecker: IFileChecker = FileCheckerImpl()
    /**
     * Left null, it is filled on first use by record() with a new LocalFileRecord.
     */
    var fileRecord: IFileRecord? = null
    var connectTimeoutMs = 15000
    var readTimeoutMs = 30000

    fun checkUpdate(basePath: String, dsl: SyncTask.() -> Unit) {
        val task = SyncTask()
        task.dsl()
        // The DSL task serves as both the fetch function and the listener of this sync.
        checkUpdate(basePath, { task.fetchResource() }, task)
    }

    @JvmStatic
    fun checkUpdate(basePath: String, fetch: () -> List<FileInfo>, listener: IFileSynchronizeListener) {
        executor.execute {
            // If fetch throws, the listener gets failed and then finish, both with empty lists,
            // and no file is checked or downloaded.
            val list = try {
                fetch()
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onDownloadFailed(emptyList())
                listener.onDownloadFinish(emptyList())
                return@execute
            }
            // Copying the list means later changes to the caller's list do not reach the running
            // sync.
            syncFiles(basePath, ArrayList(list), listener)
        }
    }

    private fun record(): IFileRecord {
        return fileRecord ?: LocalFileRecord().also { fileRecord = it }
    }

    private fun syncFiles(basePath: String, list: MutableList<FileInfo>, listener: IFileSynchronizeListener) {
        val downloadDir = File(basePath, FileDownloadImpl.DOWNLOAD_DIR)
        val tasks = ArrayList<FileInfo>()
        for (info in list) {
            // Entries without a retPath are skipped entirely: they get no download path and appear
            // in no callback list.
            val retPath = info.retPath ?: continue
            info.fileDownloadFullPath = File(downloadDir, retPath).path
            // A checker exception counts as not downloaded, so that file is fetched again instead
            // of the whole sync aborting.
            info.isDownloaded = try {
                fileChecker.checkDownloadedFileExist(info, record())
            } catch (e: Exception) {
                false
            }
            if (!info.isDownloaded) {
                tasks.add(info)
            }
        }
        listener.onDownloadStart(tasks)
        val failed = ArrayList<FileInfo>()
        val succeeded = ArrayList<FileInfo>()
        tasks.forEachIndexed { index, info ->
            if (download(info)) {
                info.isDownloaded = true
                succeeded.add(info)
            } else {
                failed.add(info)
            }
            val done = index + 1
            // Integer percent: 1 of 3 gives 33 and 3 of 3 gives 100. The body runs only when tasks
            // is non-empty, so the division never uses zero.
            listener.onDownloadFileListProgress(done, tasks.size, done * 100 / tasks.size, true)
        }
        // Only files downloaded in this run are recorded, and a record failure is printed without
        // changing the success or failed outcome.
        if (succeeded.isNotEmpty()) {
            try {
                record().saveFileRecord(succeeded)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // An empty task list, for example when every file was already present, reports success.
        if (failed.isEmpty()) {
            listener.onDownloadSuccess()
        } else {
            listener.onDownloadFailed(failed)
        }
        // finish receives only the files that needed downloading, not the full fetched list.
        listener.onDownloadFinish(tasks)
    }

    private fun download(info: FileInfo): Boolean {
        val url = info.fileUrl
        if (url.isNullOrEmpty()) {
            return false
        }
        val dest = File(info.fileDownloadFullPath)
        // Writing to a .tmp file and renaming only after validation means a partial or invalid
        // download never replaces a file already at dest.
        val temp = File(dest.path + ".tmp")
        var connection: HttpURLConnection? = null
        try {
            dest.parentFile?.mkdirs()
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = connectTimeoutMs
            connection.readTimeout = readTimeoutMs
            connection.instanceFollowRedirects = true
            // Any status other than 200 counts as failure, and nothing is written to disk in that
            // case.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return false
            }
            connection.inputStream.use { input ->
                FileOutputStream(temp).use { output -> input.copyTo(output) }
            }
            if (!fileChecker.checkDownloadFileValid(info, temp)) {
                temp.delete()
                return false
            }
            // The existing file is removed first because File.renameTo is not guaranteed to
            // replace an existing target.
            if (dest.exists()) {
                dest.delete()
            }
            return temp.renameTo(dest)
        } catch (e: Exception) {
            e.printStackTrace()
            // On any exception, including timeouts, the partial temp file is removed and the
            // connection is still closed by the finally block.
            temp.delete()
            return false
        } finally {
            connection?.disconnect()
        }
    }

    /** The callbacks of one checkUpdate call. */
    class SyncTask : IFileSynchronizeListener {
        private var fetch: (() -> List<FileInfo>)? = null
        private var failed: ((List<FileInfo>) -> Unit)? = null
        private var success: (() -> Unit)? = null
        private var finish: ((List<FileInfo>) -> Unit)? = null
        private var start: ((List<FileInfo>) -> Unit)? = null

        fun onFetchResource(block: () -> List<FileInfo>) {
            fetch = block
        }

        fun onDownloadStart(block: (List<FileInfo>) -> Unit) {
            start = block
        }

        fun onDownloadFailed(block: (List<FileInfo>) -> Unit) {
            failed = block
        }

        fun onDownloadSuccess(block: () -> Unit) {
            success = block
        }

        fun onDownloadFinish(block: (List<FileInfo>) -> Unit) {
            finish = block
        }

        /**
         * Without onFetchResource the list is empty, so the sync reports start with no tasks, then
         * success and finish.
         */
        internal fun fetchResource(): List<FileInfo> = fetch?.invoke() ?: emptyList()

        override fun onDownloadStart(taskList: List<FileInfo>) {
            start?.invoke(taskList)
        }

        override fun onDownloadFailed(failList: List<FileInfo>) {
            failed?.invoke(failList)
        }

        override fun onDownloadSuccess() {
            success?.invoke()
        }

        override fun onDownloadFinish(taskList: List<FileInfo>) {
            finish?.invoke(taskList)
        }

        /**
         * The DSL offers no progress block, so progress reports are dropped.
         */
        override fun onDownloadFileListProgress(downloadFileResultCnt: Int, quantity: Int, downloadPercent: Int, isUpdateUi: Boolean) {
        }
    }

    /** Posts block to the main thread. */
    fun runOnMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
