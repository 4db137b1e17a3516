// Stand-in for the NetEase epay payment SDK (com.netease.epay.sdk): starts a payment. This is a
// billing stand-in: no payment is ever made; each call answers "unpaid" (isSucc false) through
// the callback on the main thread.
package com.netease.epay.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.epay.sdk.base.event.EpayEvent;

public class EpayHelper {
    public static final String CODE_UNPAID = "unpaid";
    private static EpayInitParams sInitParams;

    private final EpayCallBack callBack;

    public EpayHelper(EpayCallBack callBack) {
        this.callBack = callBack;
    }

    public static void initParams(EpayInitParams params) {
        sInitParams = params;
    }

    /** Pays an e-card (time card) order. */
    public void ecardPay(Context context, String orderId, int type) {
        answerUnpaid();
    }

    /** Pays an order without the password, when the user enabled it. */
    public void passwdFreePay(Context context, String orderId) {
        answerUnpaid();
    }

    /** Turns password-free paying on and pays the order, without a screen. */
    public void passwdFreeOpenAndPayWithoutUI(Context context, String orderId) {
        answerUnpaid();
    }

    /** Opens the cashier for an order of the app. */
    public void pay(Context context, String orderId) {
        answerUnpaid();
    }

    /** Whether an epay page link was handled: no epay page runs here, so none is. */
    public static boolean handleScheme(String url, Context context) {
        return false;
    }

    /** The epay part of a web view's user agent: none without the SDK. */
    public static String getUserAgent(Context context) {
        return "";
    }

    /** Identity (real-name) verification: never completed here. */
    public void verifyIdentity(Context context) {
        answerUnpaid();
    }

    private void answerUnpaid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callBack != null) {
                callBack.result(new EpayEvent(false, CODE_UNPAID, "支付未完成"));
            }
        });
    }
}
