/*
 * Callbacks a listener receives across a file-download run, from its start through progress
 * reports to the success, failure and final finish notifications.
 */
package com.netease.cbgbase.filesynchronizer.fileinterface.synchronize;

import com.netease.cbgbase.filesynchronizer.model.FileInfo;

import java.util.List;

public interface IFileSynchronizeListener {
    void onDownloadStart(List<FileInfo> taskList);

    void onDownloadFailed(List<? extends FileInfo> failList);

    void onDownloadSuccess();

    void onDownloadFinish(List<FileInfo> taskList);

    void onDownloadFileListProgress(int downloadFileResultCnt, int quantity, int downloadPercent, boolean isUpdateUi);
}
