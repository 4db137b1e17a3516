package com.netease.loginapi;

import android.content.Context;
import android.content.res.Resources;

/**
 * Dp to px with the application's display metrics, for code that has no context at hand.
 */
public final class AppDensityUtil {

    private AppDensityUtil() {
    }

    public static int dpToPx(int dp) {
        Context context = AppContextHolder.get();
        float density = context != null ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
