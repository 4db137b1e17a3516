// Stands in for the NetEase Epay payment SDK's IUrsService: the switch-account URS sign-in the SDK
// loads from the app by name.
package com.netease.epay.sdk.base.api;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;

public interface IUrsService {

    void login(boolean isMobileAccount, String account, String password, Callback callback);

    void loginVerify(boolean isMobileAccount, String account, String password, Callback callback);

    void sendSms(String account, Callback callback);

    void smsLogin(String account, String smsCode, Callback callback);

    void smsLoginVerify(String account, String smsCode, Callback callback);

    interface Callback {
        void onLoginSuccess(UserCredentialsInternal credentials);

        void onError(String code, Object data);

        void onSmsSuccess();
    }
}
