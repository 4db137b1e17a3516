/*
 * Preferences entry stored in the "file_info" group, with its key and default value supplied by
 * the caller.
 */
package com.netease.cbgbase.filesynchronizer.ktExt;

public final class FileInfoSp<T> extends Preferences<T> {
    public FileInfoSp(String key, T defaultField) {
        super("file_info", key, defaultField);
    }
}
