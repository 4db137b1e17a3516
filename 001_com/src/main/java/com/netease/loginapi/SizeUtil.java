package com.netease.loginapi;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Size conversions with a context: dpToPx(dp) is dp to px rounded to the nearest pixel,
 * dpToPxFloor(dp) is dp to px rounded down. A null context falls back to the system metrics.
 */
public final class SizeUtil {

    private SizeUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPxFloor(Context context, float dp) {
        return (int) (dp * metrics(context).density);
    }
}
