/*
 * Performs URS sign-in for the pay SDK through one process-wide instance: password login, SMS code
 * request and SMS code login, each with a plain and a verify variant. Each entry point first runs
 * init, which configures the login SDK once with the lg7 product and keys and rebuilds a captcha
 * configuration for the current activity. The password-login and SMS-send requests use that
 * captcha configuration and then clear it. A successful login is turned into token credentials
 * read from the SDK config. Errors are reported to the event collector and forwarded to the caller
 * as a string code plus data.
 */
package com.netease.epaysdk.sac.urs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.api.IUrsService;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;
import com.netease.epaysdk.sac.SacGloabData;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSCaptchaConfiguration;
import com.netease.loginapi.expose.vo.UrsUser;
import com.netease.loginapi.lg7;
import com.netease.loginapi.util.Trace;
import com.netease.nis.captcha.CaptchaConfiguration;

@Keep
public class UrsHandler implements IUrsService {

    private static UrsHandler inst;

    @Keep
    public static UrsHandler getInstance(Context context) {
        // The singleton wraps the application context, so it outlives any single activity.
        if (inst == null) {
            inst = new UrsHandler(context.getApplicationContext());
        }
        return inst;
    }

    private Context context;
    private boolean initFlag;
    private URSCaptchaConfiguration ursCaptchaConfiguration;

    @Keep
    private UrsHandler(Context context) {
        this.context = context;
    }

    private void init() {
        LogUtil.d("UrsHandler", "switch_account UrsHandler init");
        // The SDK is configured only once per instance; nothing here resets initFlag.
        if (!initFlag) {
            NEConfig.setDebug(false);
            Trace.setLogLevel(true, 10);
            NEConfig.NEConfigBuilder neConfigBuilder = new NEConfig.NEConfigBuilder();
            neConfigBuilder.product(lg7.a)
                    .ursServerPublicKey(lg7.b)
                    .ursClientPrivateKey(lg7.c);
            // HTTP DNS is turned off for this product.
            NELoginAPIFactory.setHttpDnsEnable(lg7.a, false);
            NELoginAPIFactory.createAPI(context, true, neConfigBuilder.build());

            initFlag = true;
        }
        // Built on every call against the activity that is current now, for the next
        // password login or SMS request.
        ursCaptchaConfiguration = URSCaptchaConfiguration.createCaptchaConfigurationBuilder(
                new CaptchaConfiguration.Builder(), FrameworkActivityManager.getInstance().currentActivity());
    }

    /**
     * This is the single entry point that every request path calls before building its request.
     */
    @Keep
    private void initSdk() {
        init();
    }

    /**
     * The id, token and key come from the product config at the moment of success, not from the
     * result, and the ssn is added only when a user object is given. Only a plain login whose
     * account equals the main account id replaces the global main credential; verify logins never
     * do.
     */
    private UserCredentialsInternal getUserCredentialsInternal(String account, UrsUser ursUser, boolean isLoginVerify) {
        // 返回用户凭证
        NEConfig neConfig = URSdk.getConfig(lg7.a);
        UserCredentialsInternal userCredentials = new UserCredentialsInternal(UserCredentialsInternal.LoginType.TOKEN);
        userCredentials.loginId = neConfig.getId();
        userCredentials.loginToken = neConfig.getToken();
        userCredentials.loginKey = neConfig.getKey();
        if (ursUser != null) {
            userCredentials.ssn = ursUser.getSSN();
        }
        //set main credential
        if (!isLoginVerify && TextUtils.equals(SacGloabData.mainAccountId, account)) {
            SacGloabData.mainCredential = userCredentials;
        }
        return userCredentials;
    }

    /**
     * For example, type 2, code 412 and message "x" produce "URSErrorCode : 412, errorType : 2,
     * Msg : x". The description is sent under the EPayURSError action with the given pay-SDK code.
     */
    private void uploadSentry(int ursEnum, int ursErrorCode, String message, String EpaySdkErrorCode) {
        String errorDes = "URSErrorCode : " + ursErrorCode + ", errorType : " +
                ursEnum + ", Msg : " + message;

        Watch.Builder builder = new SWBuilder();
        builder.action("EPayURSError")
                .errorCode(EpaySdkErrorCode)
                .errorDes(errorDes);
        PacManHelper.eat(builder.build());
    }

    /**
     * isLoginVerify is captured by the callback and only affects whether the main credential is
     * updated on success.
     */
    private void ursPwdLogin(boolean isMobileAccount, final String account, String password, final Callback callback, final boolean isLoginVerify) {
        initSdk();
        LoginOptions loginOption = new LoginOptions(isMobileAccount ?
                LoginOptions.AccountType.MOBILE : LoginOptions.AccountType.EMAIL);
        // 密码登录回调函数
        URSAPICallback passwordCallback = new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI api, Object result, Object msg) {
                UserCredentialsInternal userCredentials = getUserCredentialsInternal(account, (UrsUser) result, isLoginVerify);
                callback.onLoginSuccess(userCredentials);
            }

            @Override
            public void onError(URSAPI api, int loginType, int errorCode, String msg, Object data, Object msg2) {
                // Password and SMS login failures share the code -300062, while a failed SMS send
                // uses -300063.
                uploadSentry(loginType, errorCode, msg, "-300062");

                // The URS error code is passed on as a string, so UrsErrorHelper can match it
                // against config entries such as "411".
                callback.onError(String.valueOf(errorCode), data);
            }
        };
        URSdk.customize(lg7.a, passwordCallback).build()
                .requestURSLogin(account, password, loginOption, ursCaptchaConfiguration);
        // The field is cleared after the request is sent, and the next initSdk builds a fresh one.
        ursCaptchaConfiguration = null;

    }

    private void ursSmsLogin(final String account, String smsCode, final Callback callback, final boolean isLoginVerify) {
        initSdk();
        // 手机号登录
        URSAPICallback messageCallback = new URSAPICallback() {

            @Override
            public void onSuccess(URSAPI api, Object result, Object msg) {
                UserCredentialsInternal userCredentials = getUserCredentialsInternal(account, (UrsUser) result, isLoginVerify);
                callback.onLoginSuccess(userCredentials);
            }

            @Override
            public void onError(URSAPI api, int loginType, int errorCode, String msg, Object data, Object msg2) {
                uploadSentry(loginType, errorCode, msg, "-300062");
                callback.onError(String.valueOf(errorCode), data);
            }
        };

        // Unlike the password path, no captcha configuration is passed here.
        URSdk.customize(lg7.a, messageCallback).build()
                .vertifySmsCode(account, smsCode, null);
    }

    @Override
    public void login(boolean isMobileAccount, String account, String password, Callback callback) {
        // A plain login may update the global main credential; loginVerify below sends the same
        // request but never does.
        ursPwdLogin(isMobileAccount, account, password, callback, false);
    }

    @Override
    public void loginVerify(boolean isMobileAccount, String account, String password, Callback callback) {
        ursPwdLogin(isMobileAccount, account, password, callback, true);
    }

    @Override
    public void sendSms(String account, Callback callback) {
        initSdk();
        // 发送短信
        URSAPICallback aquireSmsCallback = new URSAPICallback() {

            @Override
            public void onSuccess(URSAPI api, Object result, Object msg) {
                // Only a success for the SMS-code request is reported; any other API's success is
                // ignored.
                if (api == URSAPI.AQUIRE_SMS_CODE) {
                    // 发送短信成功
                    callback.onSmsSuccess();
                }
            }

            @Override
            public void onError(URSAPI api, int loginType, int errorCode, String msg, Object data, Object msg2) {
                uploadSentry(loginType, errorCode, msg, "-300063");
                callback.onError(String.valueOf(errorCode), data);
            }
        };
        // 发送短信
        URSdk.customize(lg7.a, aquireSmsCallback).build()
                .aquireSmsCode(1, account, ursCaptchaConfiguration);
        // The field is cleared in the same way as after a password login, so each SMS request uses
        // a configuration built by its own initSdk call.
        ursCaptchaConfiguration = null;
    }

    @Override
    public void smsLogin(String account, String smsCode, Callback callback) {
        // A plain SMS login may update the main credential; the verify variant below never does.
        ursSmsLogin(account, smsCode, callback, false);
    }

    @Override
    public void smsLoginVerify(String account, String smsCode, Callback callback) {
        ursSmsLogin(account, smsCode, callback, true);
    }

}
