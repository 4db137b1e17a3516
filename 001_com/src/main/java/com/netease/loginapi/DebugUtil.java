package com.netease.loginapi;

import com.netease.cbg.common.DebugHelper;

/**
 * Debug-build switch for views that draw helper outlines.
 */
public class DebugUtil {
    public static boolean isDebug() {
        return DebugHelper.isDebugMode();
    }
}
