package com.netease.cbg.common;

import com.netease.cbg.BuildConfig;

/**
 * Which kind of build runs: debug builds show the debug tools, beta builds report to test hosts.
 */
public class DebugHelper {

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isBeta() {
        return BuildConfig.VERSION_NAME.contains("beta");
    }
}
