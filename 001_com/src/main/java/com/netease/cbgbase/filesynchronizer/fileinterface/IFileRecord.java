/*
 * Contract for a store of downloaded files that answers existence queries for a FileInfo and saves
 * lists of them.
 */
package com.netease.cbgbase.filesynchronizer.fileinterface;

import com.netease.cbgbase.filesynchronizer.model.FileInfo;

import java.util.List;

public interface IFileRecord {
    boolean checkExist(FileInfo fileInfo);

    void saveFileRecord(List<? extends FileInfo> fileInfoList);
}
