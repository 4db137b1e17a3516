package com.netease.loginapi;

import android.content.Context;

import com.netease.cbg.common.UserAccountHelper;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbg.util.DeviceInfo;
import com.netease.loginapi.expose.vo.LoginOptions;

/**
 * The signed-in URS account (obfuscated name kept).
 */
public final class xp3 {
    private static final xp3 INSTANCE = new xp3();

    private xp3() {
    }

    public static xp3 g() {
        return INSTANCE;
    }

    /**
     * The signed-in account: a mobile account when its name (before "@") is all digits; the
     * stand-in sign-in keeps no URS token, so token is "".
     */
    public UrsAccountInfo f(Context context) {
        UrsAccountInfo info = new UrsAccountInfo();
        String mobile = UserAccountHelper.getInstance().getMobileAccount();
        info.accountType = !mobile.isEmpty() && mobile.matches("\\d+")
                ? LoginOptions.AccountType.MOBILE : LoginOptions.AccountType.EMAIL;
        info.ursDevId = DeviceInfo.getDeviceId(context);
        info.token = "";
        return info;
    }
}
