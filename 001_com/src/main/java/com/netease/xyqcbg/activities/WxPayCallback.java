/*
 * Handles a successful risk-check response for the wxpay route. It reads
 * pay_info.wxpay_pay_info.sdk_pay_info and hands it to WalletPayActivity.callPayByWxNep on the
 * owning activity. On any failure it shows a toast and reports the exception.
 */
package com.netease.xyqcbg.activities;

import android.content.Context;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.loginapi.ToastUtil;
import com.netease.loginapi.TraceManager;

import org.json.JSONObject;

public class WxPayCallback extends WalletPayActivity.RiskCheckCallback {
    final WalletPayActivity walletPayActivity;

    WxPayCallback(WalletPayActivity activity, Context context, boolean showLoadingDialog) {
        // RiskCheckCallback is an inner class of WalletPayActivity, so the superclass constructor
        // is invoked on the enclosing activity instance.
        activity.super(context, showLoadingDialog);
        walletPayActivity = activity;
    }

    // Hotfix hook: when set, calls may be redirected through ThunderUtil.
    public static Thunder thunder;

    @Override
    protected void onSuccess(JSONObject jSONObject) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jSONObject}, argTypes, this, thunder, false, 11956)) {
                ThunderUtil.dropVoid(new Object[]{jSONObject}, argTypes, this, thunder, false, 11956);
                return;
            }
        }
        ThunderUtil.canTrace(11956);
        try {
            // Each getter throws when its key is missing or has the wrong type, which sends
            // control to the catch below.
            WalletPayActivity.callPayByWxNep(walletPayActivity, jSONObject.getJSONObject("pay_info").getJSONObject("wxpay_pay_info").getString("sdk_pay_info"));

        } catch (Exception e) {

            // The toast is shown before the exception is reported. Unlike QuickPassCallback, this
            // catch does not call WalletPayActivity.callOnPayFailed.
            ToastUtil.show(getContext(), R.string.tip_pay_faile);
            TraceManager.getInstance().reportException(e);
        }

    }
}
