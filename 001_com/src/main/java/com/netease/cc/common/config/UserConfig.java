package com.netease.cc.common.config;

import com.netease.cc.sdkwrapper.CCGRoomSDK;

/**
 * The CC user's state: whether the CC account is logged in.
 */
public class UserConfig {

    public static boolean isTcpLogin() {
        return CCGRoomSDK.isLogin();
    }
}
