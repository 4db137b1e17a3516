package com.netease.cbgbase.utils;

/**
 * Time checks on epoch milliseconds.
 */
public class TimeUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private TimeUtils() {
    }

    /**
     * Whether at least the given number of whole days (24 h each) has passed since the time.
     * A time of 0 or less (never set) counts as passed; a time in the future does not.
     */
    public static boolean isDaysPassed(int days, long sinceMillis) {
        if (sinceMillis <= 0) {
            return true;
        }
        long elapsed = System.currentTimeMillis() - sinceMillis;
        return elapsed >= days * DAY_MILLIS;
    }
}
