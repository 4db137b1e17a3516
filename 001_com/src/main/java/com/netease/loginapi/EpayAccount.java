package com.netease.loginapi;

import android.content.Context;

import com.netease.cbg.common.UserAccountHelper;
import com.netease.epay.sdk.core.UserCredentials;

/**
 * The signed-in account as the epay SDK takes it.
 */
public final class EpayAccount {
    private EpayAccount() {
    }

    /** The signed-in account's credentials, or null when nobody is signed in. */
    public static UserCredentials getCredentials(Context context) {
        return UserAccountHelper.getInstance().isLogin() ? new UserCredentials() : null;
    }

    /** Sets the epay SDK's sign-in to debug mode against a test server. */
    public static void applyDebugMode() {
        NEConfig.setDebug(AppEnv.isTestEnv());
    }
}
