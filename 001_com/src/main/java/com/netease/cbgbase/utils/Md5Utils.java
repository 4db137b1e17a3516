package com.netease.cbgbase.utils;

import java.io.File;

/**
 * Second name of {@link Md5Util}; every call goes to it.
 */
public class Md5Utils {

    private Md5Utils() {
    }

    /**
     * MD5 of a file's content, or null when it cannot be read.
     */
    public static String md5(File file) {
        return Md5Util.getFileMd5(file);
    }
}
