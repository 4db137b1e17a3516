package com.netease.cbgbase.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps files a user may look at: the app's folder on external storage, or its
 * internal files folder when external storage is not available.
 */
public class StorageUtil {

    private StorageUtil() {
    }

    public static File getBaseDir() {
        Context context = ContextHolder.get();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }
}
