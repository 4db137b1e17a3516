package com.netease.loginapi;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Size conversions with a context: a(dp) is dp to px rounded to the nearest pixel, d(dp) is dp to
 * px rounded down. A null context falls back to the system metrics.
 */
public final class si0 {

    private si0() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int a(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int d(Context context, float dp) {
        return (int) (dp * metrics(context).density);
    }
}
