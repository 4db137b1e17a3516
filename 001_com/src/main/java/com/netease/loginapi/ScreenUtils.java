/*
 * Converts dp to pixels by handing the context and value to DensityUtil.dpToPx.
 */
package com.netease.loginapi;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }
}
