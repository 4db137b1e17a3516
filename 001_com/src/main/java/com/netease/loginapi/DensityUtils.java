/*
 * Dp-to-pixel alias rounding through DensityUtil.dpToPx, with system metrics when context is null.
 */
package com.netease.loginapi;

import android.content.Context;

/**
 * dp/px conversions.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }
}
