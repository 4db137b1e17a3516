package com.netease.cbg.urssdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.cbg.common.CbgURSdkHelper;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.UserData;
import com.netease.cbg.urssdk.ui.activity.UrsLoginActivity;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.UrsUser;
import com.netease.loginapi.expose.vo.WebTicket;

/**
 * The app's URS (NetEase passport) sign-in: opens the sign-in screen for a game, signs in through
 * the account SDK with a password or an SMS code, and on success records the account where the
 * app reads it (LoginInformation, the remembered accounts) and tells the listener.
 */
public class URSdkHelper {

    public static final int LOGIN_TYPE_MAIL = 1;
    public static final int LOGIN_TYPE_MOBILE = 2;
    /** The user picks mail or mobile sign-in first. */
    public static final int LOGIN_TYPE_SELECT = 3;

    /** The URS product the app signs in to. */
    static final String URS_PRODUCT = "cbg";

    private static final URSdkHelper INSTANCE = new URSdkHelper();

    /** Signs in with a ticket that another app (mpay) handed back; set by whoever offers that. */
    public static ThirdPartyLoginHandler thirdPartyLoginHandler;

    /** The sign-in under way; null when none is. */
    public LoginConfig loginConfig;

    private CbgURSdkHelper.OnUrsLoginListener listener;
    private boolean sdkReady;

    public static URSdkHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the sign-in screen for the game with this identifier. */
    public void login(Context context, LoginConfig config, CbgURSdkHelper.OnUrsLoginListener listener) {
        this.loginConfig = config;
        this.listener = listener;
        Intent intent = new Intent(context, UrsLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public int getLoginType() {
        return loginConfig != null ? loginConfig.loginType : LOGIN_TYPE_MAIL;
    }

    /** The user left the sign-in screen without signing in. */
    public void cancelLogin() {
        CbgURSdkHelper.OnUrsLoginListener l = listener;
        loginConfig = null;
        listener = null;
        if (l != null) {
            l.onLoginFail();
        }
    }

    private void initSdk(Context context) {
        if (!sdkReady) {
            NELoginAPIFactory.createAPI(context, true,
                    new NEConfig.NEConfigBuilder().product(URS_PRODUCT).build());
            sdkReady = true;
        }
    }

    /** Signs in with a mail address (or a mobile number) and its password. */
    public void loginWithPassword(final Activity activity, final String account, String password,
                                  final boolean mobile, final LoginCallback callback) {
        initSdk(activity);
        URSdk.customize(URS_PRODUCT, new SignInCallback(activity, account,
                        mobile ? LOGIN_TYPE_MOBILE : LOGIN_TYPE_MAIL, callback)).build()
                .requestURSLogin(account, password,
                        new LoginOptions(mobile ? LoginOptions.AccountType.MOBILE : LoginOptions.AccountType.EMAIL),
                        null);
    }

    /** Asks for an SMS code for the mobile number; the callback gets whether it was sent. */
    public void acquireSmsCode(final Activity activity, String mobileNumber, final SmsCallback callback) {
        initSdk(activity);
        URSdk.customize(URS_PRODUCT, new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI api, Object result, Object tag) {
                callback.onSent(true, tag != null ? String.valueOf(tag) : null);
            }

            @Override
            public void onError(URSAPI api, int type, int code, String msg, Object data, Object tag) {
                callback.onSent(false, msg);
            }
        }).build().aquireSmsCode(1, mobileNumber, null);
    }

    /** Signs in with a mobile number and the SMS code sent to it. */
    public void loginWithSmsCode(Activity activity, String mobileNumber, String smsCode, LoginCallback callback) {
        initSdk(activity);
        URSdk.customize(URS_PRODUCT, new SignInCallback(activity, mobileNumber, LOGIN_TYPE_MOBILE, callback))
                .build().vertifySmsCode(mobileNumber, smsCode, null);
    }

    private void onSignedIn(Activity activity, String urs, String typedAccount, int accountType) {
        String product = loginConfig != null ? loginConfig.product : null;
        String successUrl = loginConfig != null ? loginConfig.successUrl : null;
        LoginInformation.saveLogin(urs, product);
        UrsAccountStore.getInstance(activity).addAccount(typedAccount, accountType);
        UserData.get().requestUpdate(activity.getApplicationContext());
        CbgURSdkHelper.OnUrsLoginListener l = listener;
        loginConfig = null;
        listener = null;
        if (l != null) {
            l.onLoginSuccess(successUrl == null ? "" : successUrl);
        }
    }

    private final class SignInCallback implements URSAPICallback {
        private final Activity activity;
        private final String account;
        private final int accountType;
        private final LoginCallback callback;

        SignInCallback(Activity activity, String account, int accountType, LoginCallback callback) {
            this.activity = activity;
            this.account = account;
            this.accountType = accountType;
            this.callback = callback;
        }

        @Override
        public void onSuccess(URSAPI api, Object result, Object tag) {
            String urs = result instanceof UrsUser ? ((UrsUser) result).getAccount() : null;
            if (TextUtils.isEmpty(urs)) {
                urs = account;
            }
            onSignedIn(activity, urs, account, accountType);
            if (callback != null) {
                callback.onResult(true);
            }
        }

        @Override
        public void onError(URSAPI api, int type, int code, String msg, Object data, Object tag) {
            com.netease.loginapi.ToastUtil.show(activity, TextUtils.isEmpty(msg) ? "登录失败" : msg);
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /** What a sign-in is for: the game, the first page's kind, where to go after success. */
    public static class LoginConfig {
        public final String product;
        public final int loginType;
        public final String successUrl;

        public LoginConfig(String product, int loginType, String successUrl) {
            this.product = product;
            this.loginType = loginType;
            this.successUrl = successUrl;
        }
    }

    public interface LoginCallback {
        void onResult(boolean success);
    }

    public interface SmsCallback {
        /** sent, and a message (the stand-in account server also gives the code here). */
        void onSent(boolean sent, String msg);
    }

    public interface ThirdPartyLoginHandler {
        void loginWithTicket(String ticket, String reqCode, Activity activity, LoginCallback callback);
    }

    public interface WebTicketCallback {
        void onSuccess(WebTicket ticket);

        void onFailure(int code, String msg);
    }
}
