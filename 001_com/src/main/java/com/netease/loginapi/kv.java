package com.netease.loginapi;

import com.netease.cbg.common.CbgIntent;

/**
 * Action and event keys the "me" tab listens to: c when the user's data changed, e when a
 * bargain changed (a broadcast action and a Bike key alike), m when the login became invalid.
 */
public final class kv {

    private kv() {
    }

    public static final String c = CbgIntent.ACTION_USER_DATA_CHANGED;
    public static final String e = "com.netease.cbg.action.BARGAIN_DATA_CHANGED";
    public static final String m = CbgIntent.ACTION_LOGIN_STATUS_INVALID;
}
