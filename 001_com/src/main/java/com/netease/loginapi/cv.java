package com.netease.loginapi;

/**
 * Count text for badges and counters: up to 99 as is, above that "99+".
 */
public final class cv {

    private cv() {
    }

    public static String m(int count) {
        return m((long) count);
    }

    public static String m(long count) {
        if (count <= 0) {
            return "0";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
