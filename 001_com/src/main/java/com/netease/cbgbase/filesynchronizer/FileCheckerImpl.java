/*
 * Decides whether a downloaded file can be accepted. Its MD5 must match the hash expected by
 * FileInfo. When checkFileJsonFormat is on, its UTF-8 text must also be non-empty and parse as a
 * JSON object or array. Whether a file already exists is not decided here but is passed to the
 * supplied IFileRecord.
 */
package com.netease.cbgbase.filesynchronizer;

import com.netease.cbgbase.filesynchronizer.fileinterface.IFileChecker;
import com.netease.cbgbase.filesynchronizer.fileinterface.IFileRecord;
import com.netease.cbgbase.filesynchronizer.ktExt.FileUtilKt;
import com.netease.cbgbase.filesynchronizer.model.FileInfo;
import com.netease.loginapi.RuntimeChecks;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FileCheckerImpl implements IFileChecker {
    public boolean getCheckFileJsonFormat() {
        return checkFileJsonFormat;
    }

    public void setCheckFileJsonFormat(boolean checkFileJsonFormat) {
        this.checkFileJsonFormat = checkFileJsonFormat;
    }

    /**
     * Off by default, so only the MD5 comparison runs unless a caller turns the JSON check on
     * through the setter.
     */
    private boolean checkFileJsonFormat = false;

    @Override
    public boolean checkDownloadFileValid(FileInfo fileInfo, File downloadedFile) {
        RuntimeChecks.checkNotNullParameter(fileInfo, "fileInfo");
        RuntimeChecks.checkNotNullParameter(downloadedFile, "downloadedFile");
        String downloadFileMd5;
        // A missing file counts as invalid and does not propagate the exception.
        try { downloadFileMd5 = FileUtilKt.getMd5(downloadedFile); } catch (java.io.FileNotFoundException e) { return false; }
        // Any mismatch with the expected hash rejects the file before its content is read.
        if (!RuntimeChecks.areEqual(fileInfo.getFileMd5(), downloadFileMd5)) {
            return false;
        }
        if (checkFileJsonFormat) {
            String fileContent = FileUtilKt.toUtf8String(downloadedFile);
            // An empty file is rejected even when its MD5 matched.
            boolean isEmpty = fileContent.length() == 0;
            if (isEmpty) {
                return false;
            }
            // the content must parse either as a JSON object or as a JSON array
            try {
                // The object parse is tried first and the array parse only if it throws, so
                // "[1,2]" passes through the second branch while "abc" fails both and is rejected.
                new JSONObject(fileContent);
            } catch (Exception e) {
                try {
                    new JSONArray(fileContent);
                } catch (Exception e1) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean checkDownloadedFileExist(FileInfo fileInfo, IFileRecord fileRecord) {
        RuntimeChecks.checkNotNullParameter(fileInfo, "fileInfo");
        RuntimeChecks.checkNotNullParameter(fileRecord, "fileRecord");
        // Existence is decided entirely by the record; this method adds only the null checks.
        return fileRecord.checkExist(fileInfo);
    }
}
