/*
 * Records which downloaded files were verified by keeping one empty marker file per file under a
 * cache directory; the marker's name holds the file's name, last-modified time, size and md5.
 * saveFileRecord writes markers from the md5 it is given. checkExist compares the file on disk
 * against the markers, and when no marker matches the current time and size it recomputes the md5
 * through refreshRecord. Markers sit in a folder that mirrors the parent of each retPath.
 */
package com.netease.cbgbase.filesynchronizer

import android.util.Log
import com.netease.cbgbase.filesynchronizer.fileinterface.IFileRecord
import com.netease.cbgbase.filesynchronizer.ktExt.getMd5
import com.netease.cbgbase.filesynchronizer.ktExt.no
import com.netease.cbgbase.filesynchronizer.model.FileInfo
import java.io.File
import java.io.IOException

class LocalFileRecord : IFileRecord {
    // 文件信息路径（rawFilePath + xxxx + fileMd5）
    var infoDir: File =
        File(FileSynchronizer.context.cacheDir.path, "._csf_cbg_download_record")

    init {
        if (!infoDir.exists()) {
            infoDir.mkdirs()
        }
    }

    // 记录文件名由文件名、修改时间、大小和 md5 组成，匹配时返回 true
    override fun checkExist(fileInfo: FileInfo): Boolean {

        if (fileInfo.retPath.isNullOrEmpty()) {
            return false
        }
        val fileDownloadFullPath = File(fileInfo.fileDownloadFullPath)
        if (!fileDownloadFullPath.exists()) {
            return false
        }
        // For retPath res/a.zip the markers go in infoDir/res, named after the downloaded file's
        // own name.
        val infoParentDir = File(infoDir, fileInfo.retPath).parentFile
        val recordFileName = getRecordFileName(
            fileDownloadFullPath.name,
            fileDownloadFullPath.lastModified(),
            fileDownloadFullPath.length(),
            fileInfo.fileMd5
        )
        // An exact match on name, time, size and expected md5 means the file is good without
        // hashing it.
        if (File(infoParentDir, recordFileName).exists()) {
            return true
        }
        if (!infoParentDir.exists()) {
            infoParentDir.mkdirs()
        }

        // A marker with the same name, time and size but another md5 means the file is unchanged
        // since it was last hashed, so its real md5 differs from fileMd5.
        val recordFileNamePrefix1 = getRecordFileNamePrefix1(
            fileDownloadFullPath.name,
            fileDownloadFullPath.lastModified(),
            fileDownloadFullPath.length()
        )
        // 虽然记录表找不到，但是读取的标识符已经有了，说明确实文件没变化，只有MD5 变了
        infoParentDir.list()?.apply {
            if(isNotEmpty()){
                forEach {
                    if (it != null && it.startsWith(recordFileNamePrefix1)) {
                        return false
                    }
                }
            }
        }

        try {
            // 这里会主动更新文件md5
            refreshRecord(fileInfo)
        } catch (e: Exception) {
            // A hashing or file error is only printed, and the check below then decides the
            // result.
            e.printStackTrace()
        }

        // refreshRecord names the new marker after the computed md5, so this matches only when
        // that md5 equals fileInfo.fileMd5.
        if (File(infoParentDir, recordFileName).exists()) {
            return true
        }
        return false
    }

    @Throws(IOException::class)
    private fun refreshRecord(fileInfo: FileInfo): Boolean {
        val fileDownloadFullPath = File(fileInfo.fileDownloadFullPath)
        val infoParentDir = File(infoDir, fileInfo.retPath).parentFile
        val md5 = fileDownloadFullPath.getMd5()
        infoParentDir.list()?.apply {
            // prefix0 matches markers for this file name whatever their time, size or md5, so
            // earlier markers for the name are removed.
            val recordFileNamePrefix0 =
                getRecordFileNamePrefix0(fileDownloadFullPath.name)
            if (isNotEmpty()) {
                forEach {
                    if (it != null && it.startsWith(recordFileNamePrefix0)) {
                        File(infoParentDir, it).delete()
                    }
                }
            }
        }

        val recordFileName = getRecordFileName(
            fileDownloadFullPath.name,
            fileDownloadFullPath.lastModified(),
            fileDownloadFullPath.length(),
            md5
        )
        return File(infoParentDir, recordFileName).createNewFile()
    }

    /**
     * Uses each FileInfo's fileMd5 without hashing the file, but reads time and size from disk
     * now, so later checkExist calls match only if the file is unchanged after this call.
     */
    override fun saveFileRecord(fileInfoList: List<FileInfo>) {
        fileInfoList.forEach {
            val fileDownloadFullPath = File(it.fileDownloadFullPath)
            val infoParentDir = File(infoDir, it.retPath).parentFile
            (infoParentDir.exists() && infoParentDir.isDirectory).no {
                infoParentDir.mkdirs()
            }
            // delete old
            infoParentDir.list()?.apply {
                val recordFileNamePrefix0 =
                    getRecordFileNamePrefix0(fileDownloadFullPath.name)
                if (isNotEmpty()) {
                    forEach { filename ->
                        if (filename != null && filename.startsWith(recordFileNamePrefix0)) {
                            File(infoParentDir, filename).delete()
                        }
                    }
                }
            }
            val recordFileName = getRecordFileName(
                fileDownloadFullPath.name,
                fileDownloadFullPath.lastModified(),
                fileDownloadFullPath.length(),
                it.fileMd5
            )
            Log.d("FileSynchronizer", "infoParentDir = $infoParentDir, recordFileName = $recordFileName")
            // create new
            File(infoParentDir, recordFileName).createNewFile()
        }

    }

    /**
     * Example: name a.zip, time 1000, size 20 and md5 abc give a.zip_csf__1000_20_abc, where
     * prefix1 is a.zip_csf__1000_20; a null md5 becomes the text null.
     */
    private fun getRecordFileName(
        fileName: String, lastUpdateTime: Long,
        fileSize: Long, md5: String?
    ): String {
        return getRecordFileNamePrefix1(
            fileName,
            lastUpdateTime,
            fileSize
        ) + "_" + md5
    }

    private fun getRecordFileNamePrefix0(fileName: String): String {
        return "${fileName}_csf_"
    }

    private fun getRecordFileNamePrefix1(
        fileName: String, lastUpdateTime: Long,
        fileSize: Long
    ): String {
        return "${getRecordFileNamePrefix0(fileName)}_${lastUpdateTime}_${fileSize}"
    }
}
