package com.netease.cbg.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Facts about the device.
 */
public class DeviceUtil {
    private DeviceUtil() {
    }

    /**
     * A stable fingerprint of this device: the MD5 of its Android id with its brand and model.
     * The same device gives the same value across app starts.
     */
    public static String getFingerprint(Context context) {
        String androidId = null;
        try {
            if (context != null) {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            // no id: brand and model alone
        }
        String source = (androidId == null ? "" : androidId) + "|" + Build.BRAND + "|" + Build.MODEL;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(source.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return source;
        }
    }

    /** Whether the system is HarmonyOS (its build class is present and names "harmony"). */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildEx.getMethod("getOsBrand").invoke(null);
            return osBrand != null && "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }
}
