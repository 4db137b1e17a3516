package com.netease.cbgbase.utils;

import android.os.Build;

/**
 * Facts about the device.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The brand as the system reports it (for example "HUAWEI" or "vivo"), never null.
     */
    public static String getDeviceBrand() {
        return Build.BRAND != null ? Build.BRAND : "";
    }
}
