package com.netease.cbgbase.utils;

import android.content.Context;

/**
 * dp conversions and dimension resources.
 */
public class DimenUtil {

    private DimenUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * The pixel size of a whole number of dp.
     */
    public static int getDpSize(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /**
     * The pixel size of a dimension resource of the application.
     */
    public static int getDimen(int dimenRes) {
        return ResourceUtil.getDimensionPixelSize(dimenRes);
    }
}
