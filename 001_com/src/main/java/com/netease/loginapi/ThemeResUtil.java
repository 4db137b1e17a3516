package com.netease.loginapi;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Theme-aware resources: getColor and getDrawable read through the given context so the current
 * light or dark theme applies, getAppDrawable through the application context,
 * isNightMode(activity) tells whether the activity shows the night theme.
 */
public final class ThemeResUtil {

    private ThemeResUtil() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getAppDrawable(int drawableRes) {
        Context context = AppContextHolder.get();
        return context == null ? null : ContextCompat.getDrawable(context, drawableRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return context == null ? null : ContextCompat.getDrawable(context, drawableRes);
    }

    public static boolean isNightMode(Activity activity) {
        if (activity == null) {
            return false;
        }
        int mode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
