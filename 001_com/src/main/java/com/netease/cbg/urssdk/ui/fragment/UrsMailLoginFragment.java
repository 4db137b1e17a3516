/*
 * Signs in with a mail account and password. onViewCreated binds the four views and, when the
 * arguments hold a non-empty key_urs_default, fills in the account and moves focus to the
 * password. The login button calls login, which checks both fields and then hands
 * runAfterAgreement a runnable together with the agreement checkbox. That runnable disables the
 * button, calls URSdkHelper.loginWithPassword, enables the button again on the result and finishes
 * the host activity on success.
 */
package com.netease.cbg.urssdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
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
 * Sign-in with a NetEase mail account and its password; key_urs_default fills in the account.
 */
public class UrsMailLoginFragment extends UrsBaseFragment {
    private EditText etAccount;
    private EditText etPassword;
    private CheckBox cbAgreement;
    private Button btnLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.urs_fragment_mail_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle("网易邮箱登录");
        etAccount = (EditText) findViewById(R.id.urs_et_account);
        etPassword = (EditText) findViewById(R.id.urs_et_password);
        cbAgreement = (CheckBox) findViewById(R.id.urs_cb_agreement);
        btnLogin = (Button) findViewById(R.id.urs_btn_login);
        setupAgreement(cbAgreement);
        if (getArguments() != null) {
            String account = getArguments().getString("key_urs_default");
            if (!TextUtils.isEmpty(account)) {
                etAccount.setText(account);
                // The account is already filled in, so focus skips to the field the user still has
                // to type.
                etPassword.requestFocus();
            }
        }
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the account is trimmed; the password is taken exactly as typed, so leading or
        // trailing spaces count as part of it.
        final String account = etAccount.getText().toString().trim();
        final String password = etPassword.getText().toString();
        // An account of only spaces trims to "" and gets the same prompt as an empty one.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(getContext(), "请输入网易邮箱帐号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getContext(), "请输入密码");
            return;
        }
        runAfterAgreement(cbAgreement, new Runnable() {
            @Override
            public void run() {
                // getActivity is null once the fragment is detached; the sign-in is then dropped
                // and the button keeps its state.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The button stays disabled while the request runs, so a second tap cannot start
                // another sign-in. It is enabled again on every result, success or not.
                btnLogin.setEnabled(false);
                URSdkHelper.getInstance().loginWithPassword(activity, account, password, false,
                        new URSdkHelper.LoginCallback() {
                            @Override
                            public void onResult(boolean success) {
                                btnLogin.setEnabled(true);
                                if (success) {
                                    // This is the activity captured before the request, not the
                                    // one attached when the result arrives.
                                    activity.finish();
                                }
                            }
                        });
            }
        });
    }
}
