package com.netease.cbgbase.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Version facts of the installed app, read from the package manager.
 */
public class AppUtil {

    protected AppUtil() {
    }

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        Context ctx = context != null ? context : ContextHolder.get();
        return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
    }

    /**
     * The version name, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = packageInfo(context).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The version code, or 0 when it cannot be read.
     */
    public static long getVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(packageInfo(context));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
