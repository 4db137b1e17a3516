package com.netease.loginapi;

import android.content.Context;

import com.netease.cbg.common.UserAccountHelper;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbg.util.DeviceInfo;
import com.netease.loginapi.expose.vo.LoginOptions;

/**
 * The signed-in URS account.
 */
public final class UrsAccountProvider {
    private static final UrsAccountProvider INSTANCE = new UrsAccountProvider();

    private UrsAccountProvider() {
    }

    public static UrsAccountProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in account: a mobile account when its name (before "@") is all digits; the
     * stand-in sign-in keeps no URS token, so token is "".
     */
    public UrsAccountInfo getAccountInfo(Context context) {
        UrsAccountInfo info = new UrsAccountInfo();
        String mobile = UserAccountHelper.getInstance().getMobileAccount();
        info.accountType = !mobile.isEmpty() && mobile.matches("\\d+")
                ? LoginOptions.AccountType.MOBILE : LoginOptions.AccountType.EMAIL;
        info.ursDevId = DeviceInfo.getDeviceId(context);
        info.token = "";
        return info;
    }
}
