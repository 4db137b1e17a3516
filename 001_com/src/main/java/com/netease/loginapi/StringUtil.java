package com.netease.loginapi;

/**
 * String helpers.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** Joins the items' string forms with the separator; a null source gives "". */
    public static String join(Iterable<?> items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first && separator != null) {
                sb.append(separator);
            }
            sb.append(item);
            first = false;
        }
        return sb.toString();
    }
}
