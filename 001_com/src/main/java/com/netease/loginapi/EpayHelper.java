package com.netease.loginapi;

import android.content.Context;

/**
 * The app's entries into the epay payment service beyond paying.
 */
public class EpayHelper {

    private EpayHelper() {
    }

    /** Opens epay's identity (real-name) verification for the signed-in user. */
    public static void startIdentityVerify(Context context) {
        new com.netease.epay.sdk.core.EpayHelper(null).verifyIdentity(context);
    }
}
