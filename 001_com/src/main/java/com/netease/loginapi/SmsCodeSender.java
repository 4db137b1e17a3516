/*
 * Sending disables the button and posts params to url. On success it shows the server's msg, or a
 * default text when msg is empty, and starts a 60-second countdown on a main-thread handler. On
 * error it puts label back and enables the button again. The tick runnable posts itself again
 * every second until secondsLeft reaches 0. release has to be called when the screen goes away, so
 * no tick stays queued.
 */
package com.netease.loginapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.net.HttpClient;
import com.netease.xyqcbg.activities.BaseMessageVerifyActivity;
import com.netease.xyqcbg.net.CbgHttpRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends an SMS code through the server at url and counts the button down until another may be
 * sent; the server's message (e.g. to which number the code went) is shown. A resendLabel with
 * "%s" is the countdown's text (HTML, %s the seconds), and label then shows once it ends.
 */
public class SmsCodeSender {
    private static final int WAIT_SECONDS = 60;

    private final Activity activity;
    private final Button button;
    private final String label;
    private final String resendLabel;
    private final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSentListener onSentListener;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With %s, a resendLabel of "<b>%s</b>s" and 60 seconds left shows 60s as HTML.
            // Without it, a resendLabel of "Resend" shows "Resend(60)". secondsLeft-- passes the
            // value before the decrement, so the text counts 60 down to 1 and the tick at 0 ends
            // the countdown.
            boolean format = resendLabel.contains("%s");
            if (secondsLeft > 0) {
                button.setText(format ? Html.fromHtml(String.format(resendLabel, secondsLeft--))
                        : resendLabel + "(" + secondsLeft-- + ")");
                handler.postDelayed(this, 1000L);
            } else {
                // At zero the %s form shows label again, while a plain resendLabel stays without a
                // count.
                button.setText(format ? label : resendLabel);
                button.setEnabled(true);
            }
        }
    };

    public SmsCodeSender(Activity activity, Button button, String label, String resendLabel, String url,
                         ProductFactory productFactory) {
        this.activity = activity;
        this.button = button;
        this.label = label;
        this.resendLabel = resendLabel;
        this.url = url;
        button.setText(label);
    }

    public SmsCodeSender(Activity activity, Button button, String label, String resendLabel, String url) {
        this(activity, button, label, resendLabel, url, null);
    }

    public void setOnSentListener(OnSentListener onSentListener) {
        this.onSentListener = onSentListener;
    }

    public void send(Map<String, String> params) {
        send(AppConfig.getInstance().httpClient, params);
    }

    /** Sends through the screen's client (its game's server). */
    public void send(BaseMessageVerifyActivity.RequestHelper helper, Bundle params) {
        // Bundle values become strings, with null values dropped, before they are posted through
        // the helper's client.
        send(helper.getHttpClient(), RequestParams.Companion.fromBundle(params));
    }

    private void send(HttpClient client, Map<String, String> params) {
        // The button stays disabled until the request ends, so taps are ignored while it runs.
        button.setEnabled(false);
        client.post(url, params, new CbgHttpRequest(activity, "发送中...") {
            @Override
            protected void onSuccess(JSONObject result) {
                String msg = result.optString("msg");
                ToastUtil.show(activity, TextUtils.isEmpty(msg) ? "验证码已发送" : msg);
                // The first tick runs at once, so the button shows the count straight away.
                secondsLeft = WAIT_SECONDS;
                tick.run();
                if (onSentListener != null) {
                    onSentListener.onSent();
                }
            }

            @Override
            protected void onErrorWithoutIntercepted(JSONObject result) {
                // CbgHttpRequest's own error handling runs first. Then the button gets label back
                // and is enabled, so the user can try again.
                super.onErrorWithoutIntercepted(result);
                button.setText(label);
                button.setEnabled(true);
            }
        });
    }

    public void release() {
        // Drops any queued tick. Without this the runnable keeps posting itself to the main looper
        // after the screen closes, and it holds on to the button.
        handler.removeCallbacks(tick);
    }

    public interface OnSentListener {
        void onSent();
    }
}
