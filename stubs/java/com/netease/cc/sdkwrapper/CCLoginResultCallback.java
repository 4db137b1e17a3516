package com.netease.cc.sdkwrapper;

import android.app.Activity;

/**
 * Stand-in for the login callback of the outside CC live room SDK wrapper (ccgroomsdk): how the
 * SDK tells the host about CC logins.
 */
public interface CCLoginResultCallback {
    void onLoginCallBack(Activity activity, boolean isFromConfig, int retCode, String reason);

    void onUnLoginNotify(Activity activity, boolean isTokenInvalid);

    void onBeLogoutNotify(Activity activity);
}
