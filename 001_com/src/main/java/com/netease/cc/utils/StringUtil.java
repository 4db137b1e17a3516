package com.netease.cc.utils;

import android.graphics.Color;

import java.util.Locale;

/**
 * String helpers of the CC code.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** The number in s, or 0 when s is not one. */
    public static int parseInt(String s) {
        if (isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The colour in s ("#RRGGBB", "#AARRGGBB" or without "#"), or 0 when s is not one. */
    public static int parseColor(String s) {
        if (isEmpty(s)) {
            return 0;
        }
        String color = s.trim();
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** A count as shown: below 10000 as is, then in units of 万 with one decimal, e.g. 12345 gives "1.2万". */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        double wan = count / 10000.0;
        String text = String.format(Locale.US, "%.1f", Math.floor(wan * 10) / 10);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }
}
