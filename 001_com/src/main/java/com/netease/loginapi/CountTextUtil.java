package com.netease.loginapi;

/**
 * Count text for badges and counters: up to 99 as is, above that "99+".
 */
public final class CountTextUtil {

    private CountTextUtil() {
    }

    public static String format(int count) {
        return format((long) count);
    }

    public static String format(long count) {
        if (count <= 0) {
            return "0";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
