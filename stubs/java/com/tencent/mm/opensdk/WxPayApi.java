// Stand-in for the WeChat pay SDK (com.tencent.mm.opensdk): hands an order's sdk_pay_info to
// WeChat's cashier. This is a billing stand-in: no payment is ever made; each call answers
// "unpaid" through the callback on the main thread.
package com.tencent.mm.opensdk;

import android.app.Activity;

public class WxPayApi {
    public interface Callback {
        void onPayResult(boolean paid, String msg);
    }

    public static void pay(Activity activity, String sdkPayInfo, Callback callback) {
        activity.runOnUiThread(() -> callback.onPayResult(false, "微信支付未完成"));
    }
}
