package com.netease.loginapi;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Theme-aware resources: k(colour) and n(drawable) read through the given context so the current
 * light or dark theme applies, m(drawable) through the application context, t(activity) tells
 * whether the activity shows the night theme.
 */
public final class dx {

    private dx() {
    }

    public static int k(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable m(int drawableRes) {
        Context context = AppContextHolder.get();
        return context == null ? null : ContextCompat.getDrawable(context, drawableRes);
    }

    public static Drawable n(Context context, int drawableRes) {
        return context == null ? null : ContextCompat.getDrawable(context, drawableRes);
    }

    public static boolean t(Activity activity) {
        if (activity == null) {
            return false;
        }
        int mode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
