/*
 * Signs in with a mobile number and an SMS code. mobile() validates the number for both
 * sendSmsCode and login. sendSmsCode asks URSdkHelper for a code and, once it is sent, starts a
 * countdown that keeps the send button disabled for RESEND_WAIT_MS. login checks the code and,
 * through runAfterAgreement, calls loginWithSmsCode and finishes the activity on success.
 * resendTimer is shared between the countdown and onDestroyView, which cancels it.
 */
package com.netease.cbg.urssdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.URSdkHelper;
import com.netease.loginapi.ToastUtil;

/**
 * Sign-in with a mobile number and an SMS code; key_phone_number_default fills in the number.
 */
public class UrsMobileLoginCheckFragment extends UrsBaseFragment {
    /**
     * 60 * 1000 = 60000 ms, a 60-second wait before another code can be requested.
     */
    private static final long RESEND_WAIT_MS = 60 * 1000L;

    private EditText etMobile;
    private EditText etSmsCode;
    private Button btnSendSms;
    private Button btnLogin;
    private CheckBox cbAgreement;
    /**
     * The running countdown; null before the first successful send and after the view is
     * destroyed.
     */
    private CountDownTimer resendTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.urs_fragment_mobile_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle("手机号登录");
        etMobile = (EditText) findViewById(R.id.urs_et_mobile);
        etSmsCode = (EditText) findViewById(R.id.urs_et_sms_code);
        btnSendSms = (Button) findViewById(R.id.urs_btn_send_sms);
        btnLogin = (Button) findViewById(R.id.urs_btn_login);
        cbAgreement = (CheckBox) findViewById(R.id.urs_cb_agreement);
        setupAgreement(cbAgreement);
        if (getArguments() != null) {
            String mobile = getArguments().getString("key_phone_number_default");
            if (!TextUtils.isEmpty(mobile)) {
                etMobile.setText(mobile);
            }
        }
        btnSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick and onFinish from writing to a button whose view is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroyView();
    }

    private String mobile() {
        String mobile = etMobile.getText().toString().trim();
        // matches needs the whole string to fit: an 11-digit string starting with 1 passes, while
        // a 10-digit one or one with a + or inner spaces fails. Spaces at the ends were already
        // trimmed.
        if (!mobile.matches("1\\d{10}")) {
            ToastUtil.show(getContext(), "请输入正确的手机号");
            // null tells both callers to stop; the prompt has already been shown here.
            return null;
        }
        return mobile;
    }

    private void sendSmsCode() {
        String mobile = mobile();
        Activity activity = getActivity();
        // The number is checked first, so a bad number is reported even when the fragment is
        // detached.
        if (mobile == null || activity == null) {
            return;
        }
        // Disabled before the request so repeated taps cannot send several codes. It is enabled
        // again only on a failed send or when the countdown ends.
        btnSendSms.setEnabled(false);
        URSdkHelper.getInstance().acquireSmsCode(activity, mobile, new URSdkHelper.SmsCallback() {
            @Override
            public void onSent(boolean sent, String msg) {
                // The result can arrive after the view is destroyed; then nothing is shown and no
                // countdown starts.
                if (getView() == null) {
                    return;
                }
                // A non-empty msg is shown whether or not the code was sent.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(getContext(), msg);
                }
                if (sent) {
                    startResendCountDown();
                    etSmsCode.requestFocus();
                } else {
                    btnSendSms.setEnabled(true);
                }
            }
        });
    }

    private void startResendCountDown() {
        // Ticks about every 1000 ms. Integer division truncates the label, so 45500 ms left reads
        // as 45.
        resendTimer = new CountDownTimer(RESEND_WAIT_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSendSms.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                // The countdown label is replaced and the button is usable again for a new
                // request.
                btnSendSms.setText("重新获取");
                btnSendSms.setEnabled(true);
            }
        }.start();
    }

    private void login() {
        final String mobile = mobile();
        if (mobile == null) {
            return;
        }
        // The code is trimmed, unlike the mail page's password, so spaces around it are ignored.
        final String code = etSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(getContext(), "请输入验证码");
            return;
        }
        runAfterAgreement(cbAgreement, new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Same guard as the send button: no second sign-in while one is running. The
                // button is enabled again on any result.
                btnLogin.setEnabled(false);
                URSdkHelper.getInstance().loginWithSmsCode(activity, mobile, code, new URSdkHelper.LoginCallback() {
                    @Override
                    public void onResult(boolean success) {
                        btnLogin.setEnabled(true);
                        if (success) {
                            activity.finish();
                        }
                    }
                });
            }
        });
    }
}
