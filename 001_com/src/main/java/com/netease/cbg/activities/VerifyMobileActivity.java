/*
 * Runs a two-step SMS check for a calling screen. startCommonVerifyForResult packs the mobile, the
 * send params and the callback params, and onCreate shows the mobile and wires the send and
 * confirm buttons. sendSms posts act=send_sms and starts a 60-second countdown, and verify posts
 * act=verify with the typed code. Both posts build their params with requestParams from the same
 * send params, and go through the current game's client or, without a game, the shared one. The
 * result is set to canceled in onCreate and replaced with OK only when verify succeeds.
 */
package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.net.HttpClient;
import com.netease.xyqcbg.net.HttpCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Verifies the user through an SMS code sent to the bound mobile (mobile_verify.py, act=send_sms
 * then act=verify, each with the send params). The result carries the callback params back as
 * KEY_CALL_BACK_PARAMS, whether the check passed (RESULT_OK) or was left (RESULT_CANCELED).
 */
public class VerifyMobileActivity extends CbgBaseActivity {
    public static final String KEY_MOBILE = "key_mobile";
    public static final String KEY_SEND_PARAMS = "key_SEND_PARAMS";
    public static final String KEY_CALL_BACK_PARAMS = "key_CALL_BACK_PARAMS";
    private static final String PATH = "mobile_verify.py";

    private Bundle mSendParams;
    /**
     * Passed back unchanged in the result intent, whatever the outcome.
     */
    private Bundle mCallbackParams;
    private Button mBtnSendSms;
    private EditText mEtSmsCode;
    private CountDownTimer mCountDownTimer;

    public static void startCommonVerifyForResult(Activity activity, String mobile, Bundle sendParams,
                                                  Bundle callbackParams, int requestCode) {
        Intent intent = new Intent(activity, VerifyMobileActivity.class);
        intent.putExtra(KEY_MOBILE, mobile);
        intent.putExtra(KEY_SEND_PARAMS, sendParams);
        intent.putExtra(KEY_CALL_BACK_PARAMS, callbackParams);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        setupToolbar();
        setTitle("手机验证");
        mSendParams = getIntent().getBundleExtra(KEY_SEND_PARAMS);
        mCallbackParams = getIntent().getBundleExtra(KEY_CALL_BACK_PARAMS);
        ((TextView) findViewById(R.id.tv_mobile)).setText(getIntent().getStringExtra(KEY_MOBILE));
        mEtSmsCode = findViewById(R.id.et_sms_code);
        mBtnSendSms = findViewById(R.id.btn_send_sms);
        mBtnSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
        // Set before any action, so leaving by back, or any way other than a passed check, still
        // returns RESULT_CANCELED with the callback params.
        setResult(RESULT_CANCELED, resultIntent());
    }

    private Intent resultIntent() {
        Intent data = new Intent();
        data.putExtra(KEY_CALL_BACK_PARAMS, mCallbackParams);
        return data;
    }

    /**
     * Flattens the send params to strings, skipping null values, then sets act last, so an "act"
     * key in the send params is overwritten. For example, {id=12} with "verify" gives {id="12",
     * act="verify"}.
     */
    private Map<String, String> requestParams(String act) {
        Map<String, String> params = new HashMap<>();
        if (mSendParams != null) {
            for (String key : mSendParams.keySet()) {
                Object value = mSendParams.get(key);
                if (value != null) {
                    params.put(key, String.valueOf(value));
                }
            }
        }
        params.put("act", act);
        return params;
    }

    private HttpClient http() {
        ProductFactory product = ProductFactory.getCurrent();
        // Without a current game, requests go through the shared HttpClient instance.
        return product != null ? product.getHttp() : HttpClient.getInstance();
    }

    private void sendSms() {
        // Disabled before the request so further taps send nothing while waiting; it is enabled
        // again on error or when the countdown ends.
        mBtnSendSms.setEnabled(false);
        http().post(PATH, requestParams("send_sms"), new HttpCallback(this, true) {
            @Override
            protected void onSuccess(JSONObject result) {
                String msg = result.optString("msg");
                // The server's msg is shown when present, otherwise a default sent notice.
                showToast(TextUtils.isEmpty(msg) ? "验证码已发送" : msg);
                startCountDown();
            }

            @Override
            public void onError(com.netease.xyqcbg.net.ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // On failure the countdown never starts, so the button is enabled again here for
                // another try.
                mBtnSendSms.setEnabled(true);
            }
        });
    }

    private void startCountDown() {
        // Runs for 60000 ms with a tick every 1000 ms, showing the seconds left on the button.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 59500 ms left shows "59s".
                mBtnSendSms.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // After a successful send, this is the only place the button is enabled again.
                mBtnSendSms.setText("重新发送");
                mBtnSendSms.setEnabled(true);
            }
        }.start();
    }

    private void verify() {
        String code = mEtSmsCode.getText().toString().trim();
        // A code that is empty after trimming shows a prompt and sends nothing.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        Map<String, String> params = requestParams("verify");
        // Put after requestParams, so a "code" key in the send params is overwritten by the typed
        // code.
        params.put("code", code);
        http().post(PATH, params, new HttpCallback(this, true) {
            @Override
            protected void onSuccess(JSONObject result) {
                // Replaces the canceled result set in onCreate before closing.
                setResult(RESULT_OK, resultIntent());
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to the button of a destroyed screen; the timer
        // is null when no SMS was ever sent successfully.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
