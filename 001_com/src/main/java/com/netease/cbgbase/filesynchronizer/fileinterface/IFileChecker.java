/*
 * Contract for validating a downloaded file against its FileInfo and for asking an IFileRecord
 * whether the file is already present.
 */
package com.netease.cbgbase.filesynchronizer.fileinterface;

import com.netease.cbgbase.filesynchronizer.model.FileInfo;

import java.io.File;

public interface IFileChecker {
    boolean checkDownloadFileValid(FileInfo fileInfo, File downloadedFile);
    boolean checkDownloadedFileExist(FileInfo fileInfo, IFileRecord fileRecord);
}
