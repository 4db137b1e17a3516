package com.netease.loginapi;

/**
 * Reads app resources through the application context.
 */
public final class ResUtils {
    private ResUtils() {
    }

    public static int getDimen(int dimenRes) {
        return ResUtil.getDimen(dimenRes);
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return ResUtil.getDimensionPixelSize(dimenRes);
    }
}
