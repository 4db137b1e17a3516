package com.netease.cc.sdkwrapper;

import android.content.Context;
import android.util.Log;

import com.netease.cc.sdkwrapper.enterroom.CCGEnterRoomBuilder;

/**
 * Stand-in for the entry of the outside CC live room SDK wrapper (ccgroomsdk), which cannot be
 * had here. It keeps what the app hands it (set-up data, login callback, CC login, the last room
 * asked for) and logs each call; there is no CC server or live room behind it, so no room opens.
 */
public class CCGRoomSDK {

    private static final String TAG = "CCGRoomSDK";

    private static SDKInitData initData;
    private static CCLoginResultCallback loginCallback;
    private static String loginAccount;
    private static String loginToken;
    private static CCGEnterRoomBuilder lastEnterRoom;
    private static int remindAnchorCcid = -1;

    public static void init(Context context, String appName, SDKInitData data, CCLoginResultCallback callback) {
        initData = data;
        loginCallback = callback;
        Log.i(TAG, "init " + appName);
    }

    public static void loginCC(String account, String token) {
        loginAccount = account;
        loginToken = token;
        Log.i(TAG, "loginCC " + account);
    }

    public static void logoutCC() {
        loginAccount = null;
        loginToken = null;
        Log.i(TAG, "logoutCC");
    }

    public static boolean isLogin() {
        return loginToken != null && loginToken.length() > 0;
    }

    public static void continueWithoutToken() {
        Log.i(TAG, "continueWithoutToken");
    }

    public static void enterRoomWithBuilder(CCGEnterRoomBuilder builder) {
        lastEnterRoom = builder;
        Log.i(TAG, "enterRoom room=" + builder.roomId + " channel=" + builder.channelId
                + " jumpOpen=" + builder.jumpOpen + " jumpFailMode=" + builder.jumpFailMode);
    }

    public static void setLiveRemindAnchorCCID(int ccid, boolean remind) {
        remindAnchorCcid = remind ? ccid : -1;
    }
}
