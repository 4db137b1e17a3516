// Stands in for the NetEase account (URS) sign-in SDK's URSdk. Sign-in goes to the app's stand-in
// server instead of the account servers: password sign-in is login.py act=login (urs, password;
// accounts in stubs/data/users.json), SMS code and SMS sign-in are urs_sms.py act=send / act=login
// (stubs/routes_login.py). Results come back on the main thread through the URSAPICallback: a
// sign-in's token and key are the session id, an error carries the server's code, a sent SMS its
// code.
package com.netease.loginapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.cbg.common.Test;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSCaptchaConfiguration;
import com.netease.loginapi.expose.vo.UrsUser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class URSdk {

    /** Error code for a failed network request. */
    public static final int ERROR_NETWORK = -1;

    private static final Map<String, NEConfig> CONFIGS = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Context appContext;

    private final String product;
    private final URSAPICallback callback;

    private URSdk(String product, URSAPICallback callback) {
        this.product = product;
        this.callback = callback;
    }

    static void register(Context context, NEConfig config) {
        appContext = context;
        CONFIGS.put(config.getProduct(), config);
    }

    static void clearAll() {
        for (NEConfig config : CONFIGS.values()) {
            config.setLogin(null, null, null);
        }
    }

    public static NEConfig getConfig(String product) {
        NEConfig config = CONFIGS.get(product);
        if (config == null) {
            config = new NEConfig.NEConfigBuilder().product(product).build();
            CONFIGS.put(product, config);
        }
        return config;
    }

    public static Builder customize(String product, URSAPICallback callback) {
        return new Builder(product, callback);
    }

    public static class Builder {
        private final String product;
        private final URSAPICallback callback;

        Builder(String product, URSAPICallback callback) {
            this.product = product;
            this.callback = callback;
        }

        public URSdk build() {
            return new URSdk(product, callback);
        }
    }

    /** Password sign-in with a mail address or a mobile number. */
    public void requestURSLogin(String account, String password, LoginOptions options,
                                URSCaptchaConfiguration captcha) {
        URSAPI api = options != null && options.getAccountType() == LoginOptions.AccountType.MOBILE
                ? URSAPI.MOBILE_LOGIN : URSAPI.LOGIN;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("act", "login");
        params.put("urs", account);
        params.put("password", password);
        signIn(api, "login.py", params);
    }

    /** Asks for an SMS code for the mobile number. */
    public void aquireSmsCode(int type, String mobile, URSCaptchaConfiguration captcha) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("act", "send");
        params.put("mobile", mobile);
        params.put("type", String.valueOf(type));
        request(URSAPI.AQUIRE_SMS_CODE, "urs_sms.py", params, false);
    }

    /** Signs in with the mobile number and the SMS code it received. */
    public void vertifySmsCode(String mobile, String smsCode, URSCaptchaConfiguration captcha) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("act", "login");
        params.put("mobile", mobile);
        params.put("sms_code", smsCode);
        signIn(URSAPI.MOBILE_LOGIN, "urs_sms.py", params);
    }

    private void signIn(URSAPI api, String path, Map<String, String> params) {
        request(api, path, params, true);
    }

    private void request(final URSAPI api, final String path, final Map<String, String> params,
                         final boolean signIn) {
        final Context context = appContext;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String base = context != null ? Test.getHttpUrlBase(context)
                        : Test.filterUrlBase(System.getProperty("cbg.server", "http://127.0.0.1:8765/"));
                JSONObject reply = null;
                String sid = null;
                String failure = null;
                try {
                    // the session cookie goes to the process-wide cookie store the app's
                    // HttpClient reads, so the app's later requests carry the sign-in
                    if (CookieHandler.getDefault() == null) {
                        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(form(params).getBytes("UTF-8"));
                    out.close();
                    InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
                    reply = new JSONObject(read(in));
                    // the session cookie is HttpOnly, so the JDK keeps it out of the headers it
                    // shows: it is read from the cookie store
                    CookieHandler handler = CookieHandler.getDefault();
                    if (handler instanceof CookieManager) {
                        for (HttpCookie cookie : ((CookieManager) handler).getCookieStore().get(new URI(base))) {
                            if ("sid".equals(cookie.getName())) {
                                sid = cookie.getValue();
                            }
                        }
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    failure = e.toString();
                }
                deliver(api, reply, sid, failure, signIn);
            }
        });
    }

    private void deliver(final URSAPI api, final JSONObject reply, final String sid, final String failure,
                         final boolean signIn) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (reply == null) {
                    callback.onError(api, api.ordinal(), ERROR_NETWORK, failure, String.valueOf(failure), null);
                    return;
                }
                int status = reply.optInt("status");
                if (status != 1) {
                    // the account server's error code, else the reply's status
                    String msg = reply.optString("msg", "登录失败");
                    callback.onError(api, api.ordinal(), reply.optInt("code", status), msg, msg, reply);
                    return;
                }
                if (!signIn) {
                    // the stand-in sends no SMS: the code it made goes to the caller
                    callback.onSuccess(api, reply, reply.optString("sms_code"));
                    return;
                }
                JSONObject info = reply.optJSONObject("login_info");
                String urs = info != null ? info.optString("urs") : "";
                String token = sid != null ? sid : "";
                getConfig(product).setLogin(urs, token, token);
                callback.onSuccess(api, new UrsUser(urs, token, urs), reply);
            }
        });
    }

    private static String form(Map<String, String> params) throws java.io.UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
