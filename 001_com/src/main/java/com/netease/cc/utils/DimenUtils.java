package com.netease.cc.utils;

import android.content.Context;

/**
 * The other name of DensityUtil used by some CC files.
 */
public class DimenUtils {

    public static int dpToPx(int dp) {
        return DensityUtil.dpToPx(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
