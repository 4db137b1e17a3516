package com.netease.cbgbase.utils;

import java.io.File;

/**
 * Second name of {@link FileMd5Util}; every call goes to it.
 */
public class FileMd5Utils {

    private FileMd5Utils() {
    }

    public static String md5(File file) {
        return FileMd5Util.computeMd5(file);
    }
}
