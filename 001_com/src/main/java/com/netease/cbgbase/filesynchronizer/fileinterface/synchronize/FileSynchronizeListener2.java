/*
 * Adapter that fills in the finish and progress callbacks, where finish only null-checks its list.
 * Subclasses must still implement the start, failure and success callbacks.
 */
package com.netease.cbgbase.filesynchronizer.fileinterface.synchronize;

import com.netease.cbgbase.filesynchronizer.model.FileInfo;
import com.netease.loginapi.RuntimeChecks;

import java.util.List;

public abstract class FileSynchronizeListener2 implements IFileSynchronizeListener {

    @Override
    public void onDownloadFinish(List<FileInfo> taskList) {
        RuntimeChecks.checkNotNullParameter(taskList, "fileInfoList");
    }

    @Override
    public void onDownloadFileListProgress(int downloadFileResultCnt, int quantity, int downloadPercent, boolean isUpdateUi) {

    }
}
