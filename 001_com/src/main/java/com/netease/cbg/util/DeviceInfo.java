package com.netease.cbg.util;

import android.content.Context;
import android.os.Build;

/**
 * Identity of the device.
 */
public class DeviceInfo {
    private DeviceInfo() {
    }

    /** The device's id: its fingerprint (see DeviceUtil.getFingerprint). */
    public static String getDeviceId(Context context) {
        return DeviceUtil.getFingerprint(context);
    }

    /** The manufacturer in lower case, e.g. "vivo". */
    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
    }
}
