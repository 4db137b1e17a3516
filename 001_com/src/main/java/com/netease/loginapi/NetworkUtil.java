/*
 * Reports Wi-Fi by delegating to NetworkHelper, which requires the active network to use the Wi-Fi
 * transport.
 */
package com.netease.loginapi;

import android.content.Context;

/**
 * Network type checks.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean isWifi(Context context) {
        return NetworkHelper.isWifiConnected(context);
    }
}
