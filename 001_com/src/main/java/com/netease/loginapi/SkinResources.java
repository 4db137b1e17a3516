package com.netease.loginapi;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

/**
 * Resolves resources for the current skin: in dark mode a resource named NAME_night of the same
 * type stands in for NAME when the app has one; otherwise the resource itself (whose values-night
 * variant Android picks by configuration).
 */
public class SkinResources {
    private static final String NIGHT_SUFFIX = "_night";
    private static final SkinResources sInstance = new SkinResources();

    public static SkinResources getInstance() {
        return sInstance;
    }

    /** The id to use for resId under the current skin. */
    public int getTargetResId(Context context, int resId) {
        if (resId == 0 || context == null || !SkinManager.getInstance().isDarkMode()) {
            return resId;
        }
        try {
            Resources res = context.getResources();
            String name = res.getResourceEntryName(resId);
            if (name.endsWith(NIGHT_SUFFIX)) {
                return resId;
            }
            int target = res.getIdentifier(name + NIGHT_SUFFIX, res.getResourceTypeName(resId),
                    res.getResourcePackageName(resId));
            return target != 0 ? target : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, getInstance().getTargetResId(context, resId));
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, getInstance().getTargetResId(context, resId));
    }
}
