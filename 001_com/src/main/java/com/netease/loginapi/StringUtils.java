/*
 * Joins the items' string forms with a separator through StringUtil.join.
 */
package com.netease.loginapi;

/**
 * String helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String join(Iterable<?> items, String separator) {
        return StringUtil.join(items, separator);
    }
}
