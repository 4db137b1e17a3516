package com.netease.loginapi;

import com.netease.cbg.activities.BindNewMobileActivity;
import com.netease.cbgbase.interfaces.OnResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel's mobile check (ChannelMobileVerifier): with the six values of a passed check the
 * number is bound, the check's result standing for the SMS code; a failure gives its status code.
 */
public class ChannelVerifyCallback implements OnResultCallback {
    private static final String[] KEYS = {"gameAppId", "playerId", "mobileCheckResult", "ts", "transactionId", "sign"};

    private final BindNewMobileActivity.BindMobileFragmentChannel fragment;
    String mobile;

    public ChannelVerifyCallback(BindNewMobileActivity.BindMobileFragmentChannel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object... args) {
        if (args.length < KEYS.length) {
            ToastUtil.show(fragment.getContext(), "手机号验证失败（" + (args.length > 0 ? args[0] : "") + "）");
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < KEYS.length; i++) {
            params.put(KEYS[i], String.valueOf(args[i]));
        }
        fragment.bindMobile(params.get("mobileCheckResult"), mobile, params);
    }
}
