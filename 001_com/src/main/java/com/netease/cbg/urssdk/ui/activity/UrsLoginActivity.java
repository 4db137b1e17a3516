/*
 * Hosts the login flow. On creation it reads the requested account from the Intent and adds one
 * login fragment to layout_fragment. It then processes any third-party login result carried by
 * that Intent. onNewIntent repeats only the result handling, for results that arrive while the
 * screen is already open. Back presses cancel the pending login in URSdkHelper. A phone-state
 * permission result for request code 1 is rebroadcast locally with the current grant state.
 * getDelegate supplies a UrsNoFactoryDelegate in place of the default AppCompat delegate.
 */
package com.netease.cbg.urssdk.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.UrsNoFactoryDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.URSdkHelper;
import com.netease.cbg.urssdk.UrsAccountStore;
import com.netease.cbg.urssdk.ui.fragment.UrsAccountManagerFragment;
import com.netease.cbg.urssdk.ui.fragment.UrsLoginTypeSelectFragment;
import com.netease.cbg.urssdk.ui.fragment.UrsMailLoginFragment;
import com.netease.cbg.urssdk.ui.fragment.UrsMobileLoginCheckFragment;
import com.netease.cbgbase.swipe.SwipeBackActivity;
import com.netease.loginapi.PermissionUtil;
import com.netease.loginapi.ToastUtil;

public class UrsLoginActivity extends SwipeBackActivity {
    /**
     * Set in readIntentExtras and used by showLoginFragment, so readIntentExtras must run first.
     */
    private URSdkHelper sdkHelper;

    private String toLoginAccount;
    /**
     * 1 selects mail login and 2 selects mobile login. Any other value with a non-empty account
     * makes showLoginFragment throw.
     */
    private int toLoginAccountType = 1;

    private void handleIntent(Intent intent) {
        String code = intent.getStringExtra("mpay_third_code");
        // A missing or empty mpay_third_code means the Intent carries no third-party result, so
        // nothing happens.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        switch (code) {
            case "0": {
                String ticket = intent.getStringExtra("mpay_user_ticket");
                String code2 = intent.getStringExtra("req_code");
                // A success code without ticket or req_code is only logged, and the activity stays
                // open.
                if (TextUtils.isEmpty(ticket) || TextUtils.isEmpty(code2)) {
                    Log.d("third_cacount_tag", "漏传ticket" + intent.getStringExtra("mpay_third_msg"));
                    return;
                }
                if (URSdkHelper.thirdPartyLoginHandler != null) {
                    URSdkHelper.thirdPartyLoginHandler.loginWithTicket(ticket, code2, this, new URSdkHelper.LoginCallback() {
                        @Override
                        public void onResult(boolean success) {
                            // The activity finishes whether the ticket login succeeded or failed.
                            finish();
                        }
                    });
                } else {
                    // With no handler registered, only a toast is shown and the activity stays
                    // open.
                    ToastUtil.show(this, "登陆失效，请重新登陆");
                }
                break;
            }
            default:
                // Any non-empty code other than "0" closes the screen.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null keeps the superclass from restoring saved state, so the previously shown
        // fragments are not restored before showLoginFragment adds a fresh one.
        super.onCreate(null);
        setContentView(R.layout.urs_activity_urs_login);
        // finish() inside readIntentExtras does not stop the two calls after it. sdkHelper is
        // assigned before that check, so it is non-null there.
        readIntentExtras();
        showLoginFragment();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Cancels the login before the activity closes.
        URSdkHelper.getInstance().cancelLogin();
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (1 == requestCode) {
            Intent intent = new Intent("INTENT_PHONE_STATE_PERMISSION_AGREED");
            // The grant state is checked again with PermissionUtil rather than taken from
            // grantResults.
            intent.putExtra("request_result", PermissionUtil.hasPermission(this, Manifest.permission.READ_PHONE_STATE));
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private void readIntentExtras() {
        sdkHelper = URSdkHelper.getInstance();
        if (sdkHelper.loginConfig == null) {
            finish();
            return;
        }
        toLoginAccount = getIntent().getStringExtra("key_to_login_account");
        toLoginAccountType = getIntent().getIntExtra("key_to_login_account_type", 1);
    }

    private void showLoginFragment() {
        Class<? extends Fragment> fragmentClass;
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(toLoginAccount)) {
            if (toLoginAccountType == 1) {
                fragmentClass = UrsMailLoginFragment.class;
                bundle.putString("key_urs_default", toLoginAccount);
            } else if (toLoginAccountType == 2) {
                fragmentClass = UrsMobileLoginCheckFragment.class;
                bundle.putString("key_phone_number_default", toLoginAccount);
            } else {
                // Thrown outside the try below, so it leaves onCreate uncaught.
                throw new IllegalArgumentException("wrong login type fro account:mToLoginAccountType=" + toLoginAccountType);
            }
        } else {
            // No preset account: saved accounts for the current login type open the account
            // manager. Otherwise login type 3 opens the login type picker, and any other type
            // falls back to mail login. In these cases the bundle stays empty.
            if (UrsAccountStore.getInstance(this).getAccounts(sdkHelper.getLoginType()).size() != 0) {
                fragmentClass = UrsAccountManagerFragment.class;
            } else if (sdkHelper.getLoginType() == 3) {
                fragmentClass = UrsLoginTypeSelectFragment.class;
            } else {
                fragmentClass = UrsMailLoginFragment.class;
            }
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(bundle);
            transaction.add(R.id.layout_fragment, fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private AppCompatDelegate appCompatDelegate = null;

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Created on the first call and reused for the activity's lifetime.
        if (appCompatDelegate == null){
            appCompatDelegate = new UrsNoFactoryDelegate(this, getWindow(), this);
        }
        return appCompatDelegate;
    }

}
