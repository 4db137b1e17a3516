package com.netease.cbgbase.utils;

/**
 * Second name of {@link PermissionUtil}; every call goes to it.
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isAllGranted(String[] permissions, int[] grantResults) {
        return PermissionUtil.isAllGranted(permissions, grantResults);
    }
}
