package com.netease.cbgbase.utils;

import java.io.File;

/**
 * MD5 of file contents as 32 lower-case hex digits.
 */
public class FileMd5Util {

    protected FileMd5Util() {
    }

    /**
     * @return the digest, or null when the file is missing or cannot be read
     */
    public static String computeMd5(File file) {
        return Md5Util.getFileMd5(file);
    }
}
