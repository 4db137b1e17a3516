package com.netease.loginapi;

/**
 * Colours of the app's resources for the current skin (the same as skin.ColorUtils).
 */
public class ColorUtils {
    private ColorUtils() {
    }

    public static int getColor(int resId) {
        return skin.ColorUtils.getColor(resId);
    }
}
