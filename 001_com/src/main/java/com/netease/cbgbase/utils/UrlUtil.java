package com.netease.cbgbase.utils;

/**
 * URL helpers.
 */
public class UrlUtil {

    private UrlUtil() {
    }

    /**
     * Appends an encoded "key=value" query pair, before any "#fragment".
     */
    public static String appendParam(String url, String param) {
        return StringUtils.appendUrlParam(url, param);
    }
}
