package com.netease.cbgbase.utils;

/**
 * Reads strings and colors of the application without a Context at hand.
 */
public class ResUtil {

    private ResUtil() {
    }

    public static String getString(int stringRes) {
        return ResourceUtil.resources().getString(stringRes);
    }

    public static int getColor(int colorRes) {
        return ResourceUtil.getColor(colorRes);
    }
}
