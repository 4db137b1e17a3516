package com.netease.cbg.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Parameters that requests to the app's server carry besides their own. */
public class NetworkParams {
    /**
     * Common URL parameters (platform, OS and device; the app version once {@link #init} ran).
     * Callers copy them into their own params with putAll.
     */
    public static final Map<String, String> COMM_URL_PARAMS =
            Collections.synchronizedMap(new LinkedHashMap<String, String>());

    static {
        COMM_URL_PARAMS.put("platform", "android");
        COMM_URL_PARAMS.put("os_name", "android");
        COMM_URL_PARAMS.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        COMM_URL_PARAMS.put("device_name", String.valueOf(Build.MODEL));
    }

    private NetworkParams() {
    }

    /** Adds the app's package and version, read from the package manager. */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        COMM_URL_PARAMS.put("package_name", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            COMM_URL_PARAMS.put("app_version", String.valueOf(info.versionName));
            COMM_URL_PARAMS.put("app_version_code", String.valueOf(info.versionCode));
        } catch (Exception e) {
            // not installed as a package (tests): no version params
        }
    }

    public static void put(String key, String value) {
        if (value == null) {
            COMM_URL_PARAMS.remove(key);
        } else {
            COMM_URL_PARAMS.put(key, value);
        }
    }
}
