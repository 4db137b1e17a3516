/*
 * Answers questions about other installed packages by asking the system package manager, once per
 * call. Each public method goes through getPackageInfo, which turns a null or empty name, an
 * unknown package or a runtime failure of the lookup into null. Callers therefore only ever see
 * "not installed" or -1, never an exception. isAppInstalled gives exactly the same answer as
 * isInstalled.
 */
package com.netease.cbg.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Facts about installed packages.
 */
public class PackageUtil {
    private PackageUtil() {
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    /** The installed version code of packageName, or -1 when it is not installed. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        if (info == null) {
            return -1;
        }
        // From API 28 (P) the long version code is read and cast to int; older releases only have
        // the int field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
    }
}
