/*
 * Lays out the shared SMS verification screen, binds its five views and routes the two buttons to
 * the abstract sendVerifyCode and onConfirmClick that each subclass supplies. onCreate must run
 * before either button is usable, since it fills the view fields and builds requestHelper from
 * mProductFactory. smsCodeSender is left for subclasses to set; onDestroy releases it only if one
 * was set, before the base teardown.
 */
package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.net.HttpClient;
import com.netease.loginapi.SmsCodeSender;

/**
 * Base of the screens that confirm an action with an SMS code: the number the code went to, the
 * code input, the (re)send button and the confirm button. The screen sends the code and submits.
 */
public abstract class BaseMessageVerifyActivity extends CbgBaseActivity {
    protected TextView sentTipText;
    protected TextView phoneText;
    protected EditText codeInput;
    protected Button sendCodeButton;
    protected Button confirmButton;
    protected SmsCodeSender smsCodeSender;
    protected RequestHelper requestHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_verify);
        sentTipText = findViewById(R.id.tv_sent_tip);
        phoneText = findViewById(R.id.tv_phone);
        codeInput = findViewById(R.id.et_sms_code);
        sendCodeButton = findViewById(R.id.btn_send_code);
        confirmButton = findViewById(R.id.btn_confirm);
        // Built after super.onCreate, so it keeps the factory mProductFactory refers to at that
        // moment; assigning that field later does not reach the helper.
        requestHelper = new RequestHelper(mProductFactory);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (smsCodeSender != null) {
            smsCodeSender.release();
        }
        super.onDestroy();
    }

    public abstract void sendVerifyCode();

    public abstract void onConfirmClick();

    /** The screen's requests go to its game's server. */
    public static class RequestHelper {
        private final ProductFactory productFactory;

        public RequestHelper(ProductFactory productFactory) {
            this.productFactory = productFactory;
        }

        /**
         * Asks the factory on every call instead of keeping a client, so it returns whatever
         * client the factory gives at that time.
         */
        public HttpClient getHttpClient() {
            return productFactory.getHttp();
        }
    }
}
