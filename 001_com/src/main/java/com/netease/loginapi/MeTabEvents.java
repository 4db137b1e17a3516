package com.netease.loginapi;

import com.netease.cbg.common.CbgIntent;

/**
 * Action and event keys the "me" tab listens to: USER_DATA_CHANGED when the user's data changed,
 * BARGAIN_DATA_CHANGED when a bargain changed (a broadcast action and a Bike key alike),
 * LOGIN_STATUS_INVALID when the login became invalid.
 */
public final class MeTabEvents {

    private MeTabEvents() {
    }

    public static final String USER_DATA_CHANGED = CbgIntent.ACTION_USER_DATA_CHANGED;
    public static final String BARGAIN_DATA_CHANGED = "com.netease.cbg.action.BARGAIN_DATA_CHANGED";
    public static final String LOGIN_STATUS_INVALID = CbgIntent.ACTION_LOGIN_STATUS_INVALID;
}
