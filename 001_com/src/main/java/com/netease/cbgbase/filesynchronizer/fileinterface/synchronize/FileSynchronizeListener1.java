/*
 * Adapter over IFileSynchronizeListener that gives the start, finish and progress callbacks bodies
 * that only null-check their list or do nothing. Subclasses must still implement the failure and
 * success callbacks.
 */
package com.netease.cbgbase.filesynchronizer.fileinterface.synchronize;

import com.netease.cbgbase.filesynchronizer.model.FileInfo;
import com.netease.loginapi.RuntimeChecks;

import java.util.List;

public abstract class FileSynchronizeListener1 implements IFileSynchronizeListener {

    @Override
    public void onDownloadStart(List<FileInfo> taskList) {
        RuntimeChecks.checkNotNullParameter(taskList, "fileInfoList");
    }

    @Override
    public void onDownloadFinish(List<FileInfo> taskList) {
        RuntimeChecks.checkNotNullParameter(taskList, "fileInfoList");
    }

    @Override
    public void onDownloadFileListProgress(int downloadFileResultCnt, int quantity, int downloadPercent, boolean isUpdateUi) {

    }
}
