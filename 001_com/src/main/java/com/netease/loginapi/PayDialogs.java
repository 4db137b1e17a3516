package com.netease.loginapi;

import android.app.Activity;
import android.content.Context;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.ProductFactory;

/**
 * Dialogs of the payment steps.
 */
public final class PayDialogs {
    private PayDialogs() {
    }

    /** A progress dialog with text, not yet shown; back does not close it. */
    public static PayProgressDialog createProgressDialog(Context context, String text) {
        PayProgressDialog dialog = new PayProgressDialog(context);
        dialog.setMessage(text);
        dialog.setCancelable(false);
        return dialog;
    }

    /** The payment needs a signed-in account: says so and opens the sign-in. */
    public static void askForLogin(Activity activity) {
        ToastUtil.show(activity, "登录状态已失效，请重新登录");
        CbgBaseActivity.login(activity, ProductFactory.getCurrentProductName());
    }
}
