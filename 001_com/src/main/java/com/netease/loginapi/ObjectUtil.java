/*
 * Provides null-tolerant equality and a check that every value is present.
 */
package com.netease.loginapi;

/**
 * Null-safe object helpers.
 */
public final class ObjectUtil {
    private ObjectUtil() {
    }

    public static boolean equals(Object a, Object b) {
        // Two nulls count as equal; a null a with a non-null b does not.
        return a == b || (a != null && a.equals(b));
    }

    public static boolean allNotNull(Object... values) {
        // An empty array passes and returns true.
        if (values == null) {
            return false;
        }
        for (Object v : values) {
            if (v == null) {
                return false;
            }
        }
        return true;
    }
}
