package com.netease.cbgbase.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts between dp and pixels with the display density of the given context (the system
 * density when the context is null).
 */
public class DensityUtil {

    protected DensityUtil() {
    }

    static float density(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics().density;
    }

    /**
     * dp to pixels, rounded to the nearest pixel; for example 40 dp is 80 px at density 2.0.
     */
    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * density(context));
    }

    /**
     * Same as {@link #dip2px(Context, float)}.
     */
    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * Pixels to dp, rounded to the nearest dp.
     */
    public static int px2dp(Context context, float pxValue) {
        return Math.round(px2dpExact(context, pxValue));
    }

    /**
     * Pixels to dp without rounding.
     */
    static float px2dpExact(Context context, float pxValue) {
        return pxValue / density(context);
    }
}
