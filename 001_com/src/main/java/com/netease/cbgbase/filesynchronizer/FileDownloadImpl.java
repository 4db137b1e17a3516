package com.netease.cbgbase.filesynchronizer;

import com.netease.cbgbase.filesynchronizer.ktExt.FileUtilKt;
import com.netease.cbgbase.filesynchronizer.model.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Applies downloaded files: each file of downloadedFileList is copied from
 * basePath/file_download/&lt;retPath&gt; to basePath/&lt;retPath&gt;.
 */
public class FileDownloadImpl {
    public static final String DOWNLOAD_DIR = "file_download";

    private final String basePath;
    private List<FileInfo> downloadedFileList = new ArrayList<>();

    public FileDownloadImpl(String basePath) {
        this.basePath = basePath;
    }

    public String getBasePath() {
        return basePath;
    }

    public List<FileInfo> getDownloadedFileList() {
        return downloadedFileList;
    }

    public void setDownloadedFileList(List<FileInfo> downloadedFileList) {
        this.downloadedFileList = downloadedFileList == null ? new ArrayList<>() : downloadedFileList;
    }

    /** Where a file of the given relative path is downloaded to. */
    public File getDownloadFile(String retPath) {
        return new File(new File(basePath, DOWNLOAD_DIR), retPath);
    }

    /** True when every file was copied (or when there is nothing to apply). */
    public boolean applyDownloadFile() {
        boolean allOk = true;
        for (FileInfo info : downloadedFileList) {
            if (info == null || info.getRetPath() == null) {
                continue;
            }
            File source = getDownloadFile(info.getRetPath());
            File dest = new File(basePath, info.getRetPath());
            if (!source.exists() || !FileUtilKt.copyFile(source, dest)) {
                allOk = false;
            }
        }
        return allOk;
    }
}
