// Stands in for the NetEase account (URS) sign-in SDK's NELoginAPIFactory: registers a product's
// NEConfig with the stand-in URSdk and keeps the application context it talks to the server with.
package com.netease.loginapi;

import android.content.Context;

public class NELoginAPIFactory {

    private NELoginAPIFactory() {
    }

    /** HTTP DNS is not used by the stand-in; the call is accepted and ignored. */
    public static void setHttpDnsEnable(String product, boolean enable) {
    }

    public static void createAPI(Context context, boolean singleton, NEConfig config) {
        URSdk.register(context.getApplicationContext(), config);
    }

    /** Forgets every sign-in made through the stand-in. */
    public static void quit() {
        URSdk.clearAll();
    }
}
