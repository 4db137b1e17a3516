package com.netease.cbgbase.utils;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

/**
 * Reads resources of the application without a Context at hand.
 */
public class ResourceUtil {

    private ResourceUtil() {
    }

    static Resources resources() {
        return ContextHolder.get().getResources();
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return resources().getDimensionPixelSize(dimenRes);
    }

    /**
     * The color as ARGB, resolved against the application theme.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ContextHolder.get(), colorRes);
    }
}
