package com.netease.loginapi;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks of the sign-in screens.
 */
public class PermissionUtil {

    private PermissionUtil() {
    }

    /** Whether the app holds this runtime permission. */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
