package com.netease.loginapi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting in the device's time zone.
 */
public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    /** Formats millis (epoch) with pattern, e.g. "yyyy-MM-dd". */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
