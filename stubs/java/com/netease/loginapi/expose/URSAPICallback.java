// Stands in for the NetEase account (URS) sign-in SDK's URSAPICallback: the result of a call.
package com.netease.loginapi.expose;

public interface URSAPICallback {

    void onSuccess(URSAPI api, Object result, Object tag);

    void onError(URSAPI api, int type, int code, String msg, Object data, Object tag);
}
