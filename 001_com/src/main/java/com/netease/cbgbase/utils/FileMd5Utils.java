package com.netease.cbgbase.utils;

import java.io.File;

/**
 * Second name of {@link FileMd5Util}; every call goes to it.
 */
public class FileMd5Utils {

    private FileMd5Utils() {
    }

    /** The digest, or null when the file is missing or cannot be read. */
    public static String md5(File file) {
        return Md5Util.getFileMd5(file);
    }
}
