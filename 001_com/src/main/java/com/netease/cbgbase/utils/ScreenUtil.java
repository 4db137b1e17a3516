package com.netease.cbgbase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels as the context's resources see it (so it follows rotation and folding
 * for an Activity context), and the status bar height.
 */
public class ScreenUtil {

    protected ScreenUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Same as {@link #getScreenWidth(Context)}.
     */
    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * The system's status bar height in pixels, or 24 dp when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            try {
                int height = resources.getDimensionPixelSize(resId);
                if (height > 0) {
                    return height;
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return DensityUtil.dip2px(context, 24f);
    }
}
