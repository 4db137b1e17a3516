package com.netease.loginapi;

import android.app.Activity;
import android.content.Intent;

import com.netease.cbg.channel.ChannelCbgHuaweiSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a mobile number with the channel's own SDK (Huawei: sign in, then check the number) for
 * the channels that verify it themselves; the callback gets the check's result.
 */
public class ChannelMobileVerifier {
    static final int REQUEST_CODE_SIGN_IN = 0x4d42;

    private final ChannelCbgHuaweiSdk sdk;
    private JSONObject params;

    public ChannelMobileVerifier(Activity activity) {
        sdk = new ChannelCbgHuaweiSdk(activity);
    }

    public void verify(String mobile, ChannelVerifyCallback callback) {
        params = new JSONObject();
        try {
            params.put("mobile", mobile);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.mobile = mobile;
        sdk.setResultCallBack(callback);
        sdk.initHms();
        sdk.invokeHmsAuthorize(REQUEST_CODE_SIGN_IN, params);
    }

    /** The interactive sign-in's result, which the SDK asks for when the silent one fails. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            sdk.handleSignInResult(data, params);
        }
    }
}
