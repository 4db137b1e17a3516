// Stands in for the NetEase Epay payment SDK's IEpayUrsService: the inner URS sign-in the SDK
// loads from the app by name.
package com.netease.epay.sdk.base.api;

public interface IEpayUrsService {

    void initUrsParams(String product, String serverPubKey, String clientPriKey);

    void login(boolean isMobileAccount, String account, String password, Callback callback);

    void quit();

    interface Callback {
        void onError(int code, int code2, String msg);

        void onLoginSuccess(boolean isMobileAccount, String id, String token, String key);
    }
}
