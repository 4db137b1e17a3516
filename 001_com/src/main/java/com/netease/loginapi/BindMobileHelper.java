package com.netease.loginapi;

import android.app.Activity;
import android.os.Bundle;

import com.netease.xyqcbg.model.MobileServer;
import com.netease.xyqcbg.net.CbgHttpRequest;
import com.netease.xyqcbg.net.ErrorInfo;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The signed-in account's mobile binding (mobile/bind_info): the account's safe mobile number,
 * its kind of account and the cbg binding's state, handed on as the bind screen's extras.
 */
public class BindMobileHelper {
    /** Set once a number is bound, so the pages that show the binding fetch it again. */
    public static boolean needRefresh;

    private final Activity activity;

    public BindMobileHelper(Activity activity) {
        this.activity = activity;
    }

    /** Whether the bind code is sent by mobile/send_bind_sms (else mobile/get_sms_code). */
    public static boolean useBindSms() {
        return true;
    }

    /**
     * code 0 with key_urs_mobile, key_urs_mobile_format, key_account_type, mobile_server; -1 on failure
     * (no reply, or an error reply), with an unbound mobile_server.
     */
    public void fetch(final Callback callback) {
        AppConfig.getInstance().httpClient.post("mobile/bind_info", new HashMap<String, String>(),
                new CbgHttpRequest(activity, "加载中...") {
                    @Override
                    protected void onSuccess(JSONObject result) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_urs_mobile", result.optString("urs_mobile"));
                        bundle.putString("key_urs_mobile_format", result.optString("urs_mobile_format"));
                        bundle.putString("key_account_type", result.optString("account_type"));
                        bundle.putParcelable("mobile_server", new MobileServer(result.optJSONObject("mobile_server")));
                        callback.onResult(0, bundle);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("mobile_server", new MobileServer(null));
                        callback.onResult(-1, bundle);
                    }
                });
    }

    public interface Callback {
        void onResult(int code, Bundle bundle);
    }
}
