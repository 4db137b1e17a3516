/*
 * Mutable description of one file to synchronise: the URL it is fetched from, the full path it is
 * written to, the MD5 it must match and whether its download has finished. FileCheckerImpl reads
 * the MD5 from here to accept or reject a downloaded file.
 */
package com.netease.cbgbase.filesynchronizer.model;

import com.netease.loginapi.RuntimeChecks;

public class FileInfo {
    public final String getFileDownloadFullPath() {
        return this.fileDownloadFullPath;
    }
    public final void setFileDownloadFullPath(String fileDownloadFullPath) {
        // Null is rejected here, so the path is always a string: empty at first, never null.
        RuntimeChecks.checkNotNullParameter(fileDownloadFullPath, "<set-?>");
        this.fileDownloadFullPath = fileDownloadFullPath;
    }

    private String fileDownloadFullPath = "";

    public final String getFileMd5() {
        return this.fileMd5;
    }

    public final void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    /**
     * Expected hash that FileCheckerImpl compares with the downloaded file's MD5. It has no null
     * check, so it may stay null.
     */
    private String fileMd5;

    public final String getFileUrl() {
        return this.fileUrl;
    }

    public final void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    private String fileUrl;

    public final String getRetPath() {
        return this.retPath;
    }

    public final void setRetPath(String retPath) {
        this.retPath = retPath;
    }

    private String retPath;

    public final boolean isDownloaded() {
        return this.isDownloaded;
    }

    public final void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    /**
     * Volatile, so a flag set by one thread is visible to other threads that read it without
     * locking.
     */
    private volatile boolean isDownloaded;

}
