package com.netease.cc.utils;

/**
 * The other name of StringUtil used by some CC files.
 */
public class StringUtils {

    public static boolean isNotEmpty(String s) {
        return StringUtil.isNotEmpty(s);
    }
}
