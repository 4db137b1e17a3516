package com.netease.cbgbase.utils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * MD5 of file contents as 32 lower-case hex digits.
 */
public class FileMd5Util {

    protected FileMd5Util() {
    }

    /**
     * @return the digest, or null when the file cannot be read
     * @throws FileNotFoundException when there is no such file
     */
    public static String computeMd5(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        return Md5Util.getFileMd5(file);
    }
}
