/*
 * Preferences entry stored in the "cbg_file_sync_setting" group, with its key and default value
 * supplied by the caller.
 */
package com.netease.cbgbase.filesynchronizer.ktExt;

public final class FileSyncSettingSp<T> extends Preferences<T> {
    public FileSyncSettingSp(String key, T defaultField) {
        super("cbg_file_sync_setting", key, defaultField);
    }
}
