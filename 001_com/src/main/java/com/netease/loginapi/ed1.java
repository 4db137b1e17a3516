package com.netease.loginapi;

import android.content.Context;

/**
 * Dimensions: a(context, dp) turns dp into whole pixels (DensityUtil.dpToPx).
 */
public final class ed1 {

    private ed1() {
    }

    public static int a(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }
}
