package com.netease.cc.sdkwrapper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.sdkwrapper.enterroom.CCGEnterRoomBuilder;
import com.netease.ccdsroomsdk.activity.CCGRoomActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the entry of the outside CC live room SDK wrapper (ccgroomsdk), which cannot be
 * had here. It keeps what the app hands it (set-up data, login callback, CC login, the last room
 * asked for) and logs each call. There is no CC server or video: entering a room opens the
 * stand-in room screen (CCGRoomActivity) with its side live list; a CC login posts
 * LoginSuccessEvent.
 */
public class CCGRoomSDK {

    private static final String TAG = "CCGRoomSDK";

    private static Context appContext;
    private static SDKInitData initData;
    private static CCLoginResultCallback loginCallback;
    private static String loginAccount;
    private static String loginToken;
    private static CCGEnterRoomBuilder lastEnterRoom;
    private static int remindAnchorCcid = -1;

    public static void init(Context context, String appName, SDKInitData data, CCLoginResultCallback callback) {
        appContext = context.getApplicationContext();
        initData = data;
        loginCallback = callback;
        Log.i(TAG, "init " + appName);
    }

    public static void loginCC(String account, String token) {
        loginAccount = account;
        loginToken = token;
        Log.i(TAG, "loginCC " + account);
        EventBus.getDefault().post(new LoginSuccessEvent());
    }

    /** The CC user id of the logged-in account, "" when none. */
    public static String getSourceId() {
        return isLogin() ? String.valueOf(loginAccount.hashCode() & 0x7fffffff) : "";
    }

    /** A page of the SDK needs a CC login: the host is asked through its login callback. */
    public static void requestLogin() {
        if (loginCallback != null) {
            loginCallback.onUnLoginNotify(null, false);
        }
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
        if (appContext != null) {
            appContext.startActivity(new Intent(appContext, CCGRoomActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(CCGRoomActivity.KEY_ROOM_ID, builder.roomId)
                    .putExtra(CCGRoomActivity.KEY_CHANNEL_ID, builder.channelId));
        }
    }

    /** The last room asked for, or null. */
    public static CCGEnterRoomBuilder getLastEnterRoom() {
        return lastEnterRoom;
    }

    public static void setLiveRemindAnchorCCID(int ccid, boolean remind) {
        remindAnchorCcid = remind ? ccid : -1;
    }
}
