/*
 * Adapter that gives the failure, success and progress callbacks empty bodies, apart from
 * failure's null check on its list. Subclasses must still implement the start and finish
 * callbacks.
 */
package com.netease.cbgbase.filesynchronizer.fileinterface.synchronize;

import com.netease.cbgbase.filesynchronizer.model.FileInfo;
import com.netease.loginapi.RuntimeChecks;

import java.util.List;

public abstract class FileSynchronizeListener3 implements IFileSynchronizeListener {

    @Override
    public void onDownloadFailed(List<? extends FileInfo> failList) {
        RuntimeChecks.checkNotNullParameter(failList, "failedList");

    }

    @Override
    public void onDownloadSuccess() {

    }

    @Override
    public void onDownloadFileListProgress(int downloadFileResultCnt, int quantity, int downloadPercent, boolean isUpdateUi) {

    }
}
