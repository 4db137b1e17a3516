package com.netease.loginapi;

import android.content.Context;

/**
 * Dimensions: dpToPx(context, dp) turns dp into whole pixels (DensityUtil.dpToPx).
 */
public final class DpConverter {

    private DpConverter() {
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }
}
