package com.netease.cc.utils;

import android.content.Context;

/**
 * Converts dp to pixels with the screen density of the given context.
 */
public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
