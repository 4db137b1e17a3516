/*
 * Keeps one process-wide handler that signs a user in to URS with an account and password and
 * passes the outcome to the caller's Callback. initUrsParams stores the product and key pair in
 * fields. Each login stores the callback, configures the login SDK on first use from those fields,
 * builds a captcha configuration against the current activity, and sends the request with
 * innerUrsApiCallback as the receiver. That shared receiver reads the callback field when the
 * result arrives. quit shuts the SDK down, drops the callback and clears the init flag, so the
 * next login configures the SDK again.
 */
package com.netease.epaysdk.sac.app;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.api.IEpayUrsService;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSCaptchaConfiguration;
import com.netease.loginapi.expose.vo.UrsUser;
import com.netease.loginapi.util.Trace;
import com.netease.nis.captcha.CaptchaConfiguration;

/**
 * 切换账号的URS登录，结果回调给注册的Callback
 */
@Keep
public class InnerEpayUrsHandler implements IEpayUrsService {

    private static InnerEpayUrsHandler inst;

    @Keep
    public static InnerEpayUrsHandler getInstance(Context context) {
        if (inst == null) {
            // The application context is kept rather than the caller's, so the single instance
            // does not hold on to an activity.
            inst = new InnerEpayUrsHandler(context.getApplicationContext());
        }
        return inst;
    }

    private Context context;
    private String product = "";
    private String serverPubKey = "";
    private String clientPriKey = "";
    private boolean ursInit = false;
    private Callback callback;

    @Keep
    private InnerEpayUrsHandler(Context context) {
        this.context = context;
    }

    private void initUrsSdk() {
        // 初始化URS sdk
        LogUtil.d("EpayUrsHandler", "switch_account EpayUrsHandler initUrsSdk");
        // The keys are read only here, so initUrsParams must run before the first login after
        // creation or after quit; later changes to the keys have no effect until quit resets this
        // flag.
        if (!ursInit) {

            NEConfig.setDebug(false);
            Trace.setLogLevel(true, 10);
            NEConfig.SDK_DEBUG = false;

            NEConfig.NEConfigBuilder neConfigBuilder = new NEConfig.NEConfigBuilder();
            neConfigBuilder.product(product)
                    .ursServerPublicKey(serverPubKey)
                    .ursClientPrivateKey(clientPriKey);
            // HTTP DNS is turned on for this product.
            NELoginAPIFactory.setHttpDnsEnable(product, true);
            NELoginAPIFactory.createAPI(context, true, neConfigBuilder.build());

            ursInit = true;
        }
    }

    @Override
    public void initUrsParams(String product, String serverPubKey, String clientPriKey) {
        this.product = product;
        this.serverPubKey = serverPubKey;
        this.clientPriKey = clientPriKey;
    }

    @Override
    public void login(boolean isMobileAccount, String account, String password, Callback callback) {
        // Each login replaces the stored callback, and results reach whichever callback was stored
        // last.
        this.callback = callback;
        initUrsSdk();
        URSCaptchaConfiguration url = URSCaptchaConfiguration.createCaptchaConfigurationBuilder(
                new CaptchaConfiguration.Builder(), FrameworkActivityManager.getInstance().currentActivity());

        // product is read again here and in onSuccess, so it must still be the value the SDK was
        // configured with.
        URSdk.customize(product, innerUrsApiCallback).build()
                .requestURSLogin(account, password,
                new LoginOptions(isMobileAccount ? LoginOptions.AccountType.MOBILE : LoginOptions.AccountType.EMAIL), url);

    }


    @Override
    public void quit() {
        NELoginAPIFactory.quit();
        // With the callback cleared, the null checks below drop any result that arrives after
        // quit.
        callback = null;
        ursInit = false;
    }


    // URS登录接口回调函数
    URSAPICallback innerUrsApiCallback = new URSAPICallback() {

        @Override
        public void onError(URSAPI ursapi, int code, int i2, String s, Object obj, Object obj2) {
            if (callback != null) {
                callback.onError(code, i2, obj.toString());
            }
        }

        @Override
        public void onSuccess(URSAPI ursapi, Object obj, Object obj2) {

            NEConfig neConfig = URSdk.getConfig(product);
            String id = neConfig.getId();
            String key = neConfig.getKey();
            neConfig.getToken();

            // The first argument tells the two login kinds apart: LOGIN reports false and
            // MOBILE_LOGIN reports true. A result is forwarded only when it is a UrsUser, whose
            // token is sent together with the id and key from the product config. Other URS APIs
            // are ignored.
            switch (ursapi) {
                case LOGIN:
                    if (callback != null) {
                        if (obj instanceof UrsUser) {
                            callback.onLoginSuccess(false, id, ((UrsUser) obj).getToken(), key);
                        }
                    }
                    break;
                case MOBILE_LOGIN:
                    if (callback != null) {
                        if (obj instanceof UrsUser) {
                            callback.onLoginSuccess(true, id, ((UrsUser) obj).getToken(), key);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };
}
