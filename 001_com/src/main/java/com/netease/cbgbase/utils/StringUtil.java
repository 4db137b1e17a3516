package com.netease.cbgbase.utils;

/**
 * String joining.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * The items' texts with the separator between them; for example ["a", "b"] and "," give
     * "a,b". A null or empty collection gives "".
     */
    public static String join(Iterable<?> items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first && separator != null) {
                builder.append(separator);
            }
            builder.append(item);
            first = false;
        }
        return builder.toString();
    }
}
