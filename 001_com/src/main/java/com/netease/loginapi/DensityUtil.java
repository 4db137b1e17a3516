/*
 * Converts dp to pixels with the given context's display metrics, or the system's when the context
 * is null; DensityUtils and DimenUtil route their rounding conversions here.
 */
package com.netease.loginapi;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp/px conversions using the display metrics of the given context.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    /**
     * Rounds half away from zero, so 2.5 becomes 3 and -2.5 becomes -3.
     */
    private static int round(float px) {
        return (int) (px >= 0 ? px + 0.5f : px - 0.5f);
    }

    /**
     * At density 2.0, 1.3dp is 2.6px and rounds to 3.
     */
    public static int dpToPx(Context context, float dp) {
        return round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPixel(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Like {@link #dpToPx} but, as for a size, a non-zero value never rounds down to 0. */
    public static int dpToPxSize(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
        int size = (int) (px >= 0 ? px + 0.5f : px - 0.5f);
        // A small non-zero size keeps its sign, so 0.3px gives 1 and -0.3px gives -1 instead of 0.
        if (size != 0) {
            return size;
        }
        if (px == 0) {
            return 0;
        }
        return px > 0 ? 1 : -1;
    }

    public static float px2dip(Context context, float px) {
        float density = metrics(context).density;
        // A zero density returns px unchanged instead of dividing by zero.
        return density == 0 ? px : px / density;
    }
}
