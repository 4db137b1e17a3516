package com.netease.loginapi;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size and status bar height.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    private static Resources res(Context context) {
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int getScreenWidth(Context context) {
        return res(context).getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return res(context).getDisplayMetrics().heightPixels;
    }

    /** The height of the system status bar, or 0 when the platform does not define it. */
    public static int getStatusBarHeight(Context context) {
        Resources res = res(context);
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            try {
                return res.getDimensionPixelSize(id);
            } catch (Resources.NotFoundException ignore) {
                // fall through
            }
        }
        return 0;
    }
}
