/*
 * Finds the code field and send button under root and builds an SmsCodeSender for the full url
 * that the app's HTTP client makes from path. Each click sends params. Once a send succeeds, the
 * code field takes focus. Both view ids must exist under root, since the sender sets the button's
 * text as it is built.
 */
package com.netease.loginapi;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The SMS code views of a page (btn_send_sms_code, edit_text_sms_code): the button sends a code
 * through the server's path with params, the field holds the code typed.
 */
public class SmsVerifyViewHelper {
    private final EditText codeEdit;
    private final SmsCodeSender sender;

    public SmsVerifyViewHelper(Activity activity, View root, String path, final Map<String, String> params,
                               ProductFactory productFactory) {
        codeEdit = root.findViewById(R.id.edit_text_sms_code);
        Button sendButton = root.findViewById(R.id.btn_send_sms_code);
        sender = new SmsCodeSender(activity, sendButton, "获取验证码", "重新发送",
                AppConfig.getInstance().httpClient.getUrl(path), productFactory);
        sender.setOnSentListener(new SmsCodeSender.OnSentListener() {
            @Override
            public void onSent() {
                codeEdit.requestFocus();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null params map is replaced by an empty one on each click.
                sender.send(params != null ? params : new HashMap<String, String>());
            }
        });
    }

    public void addTextChangedListener(TextWatcher watcher) {
        codeEdit.addTextChangedListener(watcher);
    }

    public String getVerifyCode() {
        // Trimmed, so " 1234 " gives "1234".
        return codeEdit.getText().toString().trim();
    }

    /**
     * Call this when the page closes to stop the sender's countdown.
     */
    public void release() {
        sender.release();
    }
}
