// Stand-in for the UnionPay quick pass SDK (com.unionpay): hands an order's sdk_pay_info to the
// UnionPay cashier. This is a billing stand-in: no payment is ever made; each call answers
// "unpaid" through the callback on the main thread.
package com.unionpay;

import android.app.Activity;

public class UnionPayApi {
    public interface Callback {
        void onPayResult(boolean paid, String msg);
    }

    public static void pay(Activity activity, String sdkPayInfo, Callback callback) {
        activity.runOnUiThread(() -> callback.onPayResult(false, "云闪付支付未完成"));
    }
}
