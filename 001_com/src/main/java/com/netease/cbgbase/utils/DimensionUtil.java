package com.netease.cbgbase.utils;

import android.content.Context;

/**
 * dp conversions that keep the fraction.
 */
public class DimensionUtil {

    private DimensionUtil() {
    }

    /**
     * Pixels to dp, unrounded; for example 1080 px is 360.0 dp at density 3.0.
     */
    public static float px2dp(Context context, float pxValue) {
        return DensityUtil.px2dpExact(context, pxValue);
    }
}
