/*
 * Handles a successful risk-check response for the quick-pass route. It reads the nested
 * pay_info.quick_pass_pay_info.sdk_pay_info string and hands it to
 * WalletPayActivity.callPayByUnionPayNep on the owning activity. Any failure along that path is
 * reported to TraceManager and turned into WalletPayActivity.callOnPayFailed.
 */
package com.netease.xyqcbg.activities;

import android.content.Context;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.loginapi.TraceManager;

import org.json.JSONObject;

public class QuickPassCallback extends WalletPayActivity.RiskCheckCallback {
    final WalletPayActivity walletPayActivity;

    QuickPassCallback(WalletPayActivity activity, Context context, boolean showLoadingDialog) {
        // RiskCheckCallback is an inner class of WalletPayActivity, so the superclass constructor
        // has to be invoked on the enclosing activity instance.
        activity.super(context, showLoadingDialog);
        walletPayActivity = activity;
    }

    // Hotfix hook: when set, calls may be redirected through ThunderUtil.
    public static Thunder thunder;

    @Override
    protected void onSuccess(JSONObject jSONObject) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jSONObject}, argTypes, this, thunder, false, 11958)) {
                ThunderUtil.dropVoid(new Object[]{jSONObject}, argTypes, this, thunder, false, 11958);
                return;
            }
        }
        ThunderUtil.canTrace(11958);
        try {
            // Each getJSONObject or getString throws when its key is missing or has the wrong
            // type, and that lands in the catch below.
            WalletPayActivity.callPayByUnionPayNep(walletPayActivity, jSONObject.getJSONObject("pay_info").getJSONObject("quick_pass_pay_info").getString("sdk_pay_info"));
        } catch (Exception e) {
            TraceManager.getInstance().reportException(e);
            WalletPayActivity.callOnPayFailed(walletPayActivity);
        }
    }
}
