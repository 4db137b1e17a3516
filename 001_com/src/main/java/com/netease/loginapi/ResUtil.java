package com.netease.loginapi;

import android.content.Context;
import android.content.res.Resources;

/**
 * Reads app resources through the application context (see {@link #init(Context)}).
 */
public final class ResUtil {
    private ResUtil() {
    }

    /** Sets the context used to read resources; the application context is kept. */
    public static void init(Context context) {
        AppContextHolder.init(context);
    }

    static Resources resources() {
        Context ctx = AppContextHolder.get();
        return ctx != null ? ctx.getResources() : Resources.getSystem();
    }

    /** Pixel size of a dimension, rounded as Resources.getDimensionPixelSize does. */
    public static int getDimen(int dimenRes) {
        return resources().getDimensionPixelSize(dimenRes);
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return resources().getDimensionPixelSize(dimenRes);
    }

    /** Pixel value of a dimension, truncated to an int. */
    public static int getDimension(int dimenRes) {
        return (int) resources().getDimension(dimenRes);
    }
}
