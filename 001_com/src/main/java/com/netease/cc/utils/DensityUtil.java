/*
 * Turns dp into whole pixels from a screen density: the caller's context gives it in dip2px, and
 * the application context gives it in the other methods.
 */
package com.netease.cc.utils;

import android.content.Context;

/**
 * Converts dp to pixels, with the given context's density or the application's.
 */
public class DensityUtil {

    private static float density() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 2.75 is
        // 8.25, and 8.75 truncates to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static int dp2pxInt(int dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }
}
