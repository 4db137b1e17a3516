package com.netease.cbg.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Wallet requests name the device they come from. The id is made once for the install and kept,
 * so every wallet request of this install carries the same one.
 */
public class WalletHelper {
    private static final String PREFS = "wallet_helper";
    private static final String KEY_DEVICE_ID = "wallet_device_id";

    public static synchronized String getWalletDeviceId(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
