/*
 * Runs the SMS-confirmation step of buying a time card. It reads the phone number, amount, type
 * and optional game from the launching intent and sends a verification code as soon as the screen
 * is set up. On confirm it posts the amount, type, trimmed code and optional game to the
 * do_buy_ecard endpoint. The response callback writes paySuccess and payResultTip, then
 * navigateToPayResult opens TimeCardPayResultActivity with those values; SMS-related errors are
 * left to the default ResponseCallback handling instead. Pressing back asks for confirmation
 * before leaving.
 */
package com.netease.xyqcbg.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.R;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.loginapi.DialogUtil;
import com.netease.loginapi.RequestParams;
import com.netease.loginapi.SmsCodeSender;
import com.netease.xyqcbg.net.ResponseCallback;

import org.json.JSONObject;

public class TimeCardVerifyMessageActivity extends BaseMessageVerifyActivity {
    // Hotfix hook: when set, calls may be redirected through ThunderUtil.
    public static Thunder thunder;
    /**
     * payNum and payType hold -1 when their extras are missing, and setupViews checks for that
     * sentinel.
     */
    private int payNum ;
    private String phoneNumber;
    private int payType ;
    private String payGame;
    /**
     * paySuccess and payResultTip are set only by the purchase callbacks, just before
     * navigateToPayResult forwards them as extras.
     */
    private boolean paySuccess;
    private String payResultTip;
    /**
     * Parameters for the verification-code request, built in setupViews. sendVerifyCode reads
     * them, so both payParams and smsCodeSender must exist before any send.
     */
    private Bundle payParams;

    private void parseIntent() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 11583)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 11583);
        } else {
            ThunderUtil.canTrace(11583);
            Intent intent = getIntent();
            phoneNumber = intent.getStringExtra("key_phone_number");
            payType = intent.getIntExtra("key_time_pay_type", -1);
            payNum = intent.getIntExtra("key_time_pay_num", -1);
            payGame = intent.getStringExtra("key_time_pay_game");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 11581)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 11581);
                return;
            }
        }
        ThunderUtil.canTrace(11581);
        // parseIntent must run before setupViews, which uses payNum, payType and phoneNumber and
        // then immediately sends the first code.
        super.onCreate(savedInstanceState);
        setupToolbar();
        parseIntent();
        setupViews();
    }

    private void setupViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 11582)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 11582);
        } else {
            ThunderUtil.canTrace(11582);
            confirmButton.setText("确认支付");
            // A missing amount or type only produces a toast; setup still continues.
            if (payNum == -1 || payType == -1) {
                showToast("缺少必要的支付参数");
            }
            sentTipText.setText("验证码已发送至您的网易支付手机：");
            phoneText.setText(phoneNumber);
            payParams = new Bundle();
            // The amount travels as a decimal string, so payNum 30 becomes "30". submitBuyEcard
            // builds the same key again for the purchase.
            payParams.putString("ecard_amount", String.valueOf(payNum));
            // SmsCodeSender receives the resend button, its retry label, an HTML countdown
            // template with one %s placeholder, and the endpoint that sends the code.
            smsCodeSender = new SmsCodeSender(this, sendCodeButton, "重新获取验证码", "<font color='#ff0000'>%s</font>秒后重新发送", "app-api/ecard.py?act=send_buy_ecard_verify_sms");

            sendVerifyCode();
        }
    }

    @Override
    public void sendVerifyCode() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 11584)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 11584);
            return ;
        }
        ThunderUtil.canTrace(11584);
        // Resends reuse the same payParams, so a code request carries only ecard_amount.
        smsCodeSender.send(requestHelper, payParams);
    }
    @Override
    public void onConfirmClick() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 11585)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 11585);
            return ;
        }
        ThunderUtil.canTrace(11585);
        // isEmpty is false for whitespace-only input, so that input reaches submitBuyEcard, where
        // trimming can leave sms_code empty.
        if(TextUtils.isEmpty(codeInput.getText())){
            showToast("请输入验证码");
        }else{
            submitBuyEcard();
        }
    }


    private void submitBuyEcard() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 11586)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 11586);
        } else {
            ThunderUtil.canTrace(11586);
            Bundle data = new Bundle();
            data.putString("ecard_amount", String.valueOf(payNum));
            data.putString("ecard_type", String.valueOf(payType));
            // Surrounding whitespace is trimmed from the code before it is sent.
            data.putString("sms_code", codeInput.getText().toString().trim());
            // special_ac is left out entirely when the game extra is null or empty.
            if (!TextUtils.isEmpty(payGame)) {
                data.putString("special_ac", payGame);
            }
            requestHelper.getHttpClient().request("app-api/ecard.py?act=do_buy_ecard",
                    RequestParams.Companion.fromBundle(data), new ResponseCallback(getContext(), true) {

                        // The anonymous callback has its own hook field, separate from the
                        // activity's, so its two methods can be replaced independently.
                        public static Thunder thunder;

                        @Override
                        protected void onErrorWithoutIntercepted(JSONObject jSONObject) {
                            if (thunder != null) {
                                Class[] argTypes = new Class[]{JSONObject.class};
                                if (ThunderUtil.canDrop(new Object[]{jSONObject}, argTypes, this, thunder, false, 11579)) {
                                    ThunderUtil.dropVoid(new Object[]{jSONObject}, argTypes, this, thunder, false, 11579);
                                    return;
                                }
                            }
                            ThunderUtil.canTrace(11579);
                            // optBoolean yields false for an absent key, so any error without
                            // either SMS flag counts as a failed purchase and goes to the result
                            // screen. The msg value defaults to an empty string.
                            if (!(jSONObject.optBoolean("is_sms_invalid")) &&
                                    !(jSONObject.optBoolean("is_sms_err"))) {
                                payResultTip = jSONObject.optString("msg", "");
                                paySuccess = false;
                                navigateToPayResult();
                            } else {
                                // For SMS-code errors, handling is left to ResponseCallback and no
                                // navigation happens from here.
                                super.onErrorWithoutIntercepted(jSONObject);
                            }
                        }

                        @Override
                        protected void onSuccess(JSONObject paramJSONObject) {
                            if (thunder != null) {
                                Class[] argTypes = new Class[]{JSONObject.class};
                                if (ThunderUtil.canDrop(new Object[]{paramJSONObject}, argTypes, this, thunder, false, 11578)) {
                                    ThunderUtil.dropVoid(new Object[]{paramJSONObject}, argTypes, this, thunder, false, 11578);
                                    return;
                                }
                            }
                            ThunderUtil.canTrace(11578);
                            BikeHelper.INSTANCE.sendEvent("key_user_data_load");
                            paySuccess = true;
                            navigateToPayResult();
                        }
                    });
        }
    }

    private void navigateToPayResult() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 11587)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 11587);
        } else {
            ThunderUtil.canTrace(11587);
            // HomeActivity is started first and the result screen second, so the result appears
            // above home. This activity then finishes, and hideKeyBoard runs afterwards.
            HomeActivity.Companion.start(this);
            startActivity(new Intent(this, TimeCardPayResultActivity.class)
                    .putExtra("key_pay_result", paySuccess)
                    .putExtra("key_pay_result_tip", payResultTip));
            finish();
            hideKeyBoard();
        }
    }

    @Override
    public void onBackPressed() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 11588)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 11588);
        } else {
            ThunderUtil.canTrace(11588);
            // super.onBackPressed is never called, so a back press alone does not close the
            // screen; only the dialog listener below calls finish.
            DialogUtil.showConfirmDialog(getContext(), R.string.sms_dialog_back_tip, R.string.sms_dialog_cancel_pay, R.string.sms_dialog_ok_pay, new DialogInterface.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{DialogInterface.class, Integer.TYPE};
                        // The int is boxed for the argument array while argTypes records the
                        // primitive Integer.TYPE, which keeps the hook's signature as int rather
                        // than Integer.
                        if (ThunderUtil.canDrop(new Object[]{dialogInterface, new Integer(i)}, argTypes, this, thunder, false, 11580)) {
                            ThunderUtil.dropVoid(new Object[]{dialogInterface, new Integer(i)}, argTypes, this, thunder, false, 11580);
                            return;
                        }
                    }
                    ThunderUtil.canTrace(11580);
                    finish();
                }
            });
        }
    }
}
