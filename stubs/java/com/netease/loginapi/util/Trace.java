// Stands in for the NetEase account (URS) sign-in SDK's log switch.
package com.netease.loginapi.util;

public class Trace {

    private static boolean enabled;
    private static int level;

    public static void setLogLevel(boolean enable, int logLevel) {
        enabled = enable;
        level = logLevel;
    }
}
