package com.netease.cbgbase.utils;

import android.content.Context;

/**
 * Second name of {@link DensityUtil}; every call goes to it.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int px2dp(Context context, int pxValue) {
        return DensityUtil.px2dp(context, pxValue);
    }
}
