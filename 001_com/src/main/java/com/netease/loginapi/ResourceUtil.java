package com.netease.loginapi;

/**
 * Strings of the app's resources (the same as cbgbase.utils.ResUtil).
 */
public class ResourceUtil {
    private ResourceUtil() {
    }

    public static String getString(int resId) {
        return com.netease.cbgbase.utils.ResUtil.getString(resId);
    }
}
