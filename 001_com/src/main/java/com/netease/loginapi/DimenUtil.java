/*
 * Dp-to-pixel conversions: the rounding forms delegate to DensityUtil, while dpToPixelOffset
 * truncates the unrounded value from raw.
 */
package com.netease.loginapi;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp/px conversions; the "PixelOffset" form truncates and the "PixelSize" form rounds, as
 * Resources.getDimensionPixelOffset/getDimensionPixelSize do.
 */
public final class DimenUtil {
    private DimenUtil() {
    }

    /**
     * A null context falls back to the system resources' display metrics.
     */
    private static float raw(Context context, float dp) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int dpToPixelOffset(Context context, float dp) {
        // The int cast truncates toward zero, so 1.9px gives 1 and -1.9px gives -1.
        return (int) raw(context, dp);
    }

    public static int dpToPixelSize(Context context, float dp) {
        // Keeps a non-zero size from rounding to 0, so 0.2px gives 1.
        return DensityUtil.dpToPxSize(context, dp);
    }
}
