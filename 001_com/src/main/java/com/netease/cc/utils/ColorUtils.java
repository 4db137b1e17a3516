package com.netease.cc.utils;

import android.graphics.Color;

/**
 * Colour helpers of the CC code.
 */
public class ColorUtils {

    public static boolean isEmpty(String color) {
        return color == null || color.trim().length() == 0;
    }

    /** The colour in color, or defaultColor when it is not one. */
    public static int parseColor(String color, int defaultColor) {
        if (isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
