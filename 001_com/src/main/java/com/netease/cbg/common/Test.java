package com.netease.cbg.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.cbg.setting.DefaultSetting;
import com.netease.cbg.setting.StringSetting;

/**
 * The addresses of the app's server. They are a setting: the test server picked in the debug
 * tools (TestSeverActivity: the current game's for the app's server, the centre's for the account
 * centre), else the "server" settings file, else the system property cbg.server; by default the
 * stand-in server on this machine.
 */
public class Test {
    static final String PREFS = "server";
    static final String DEFAULT_BASE = "http://127.0.0.1:8765/";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String base() {
        return filterUrlBase(System.getProperty("cbg.server", DEFAULT_BASE));
    }

    /** The picked test server when one is set, else url; either ending in "/". */
    private static String pickedOr(StringSetting picked, String url) {
        return filterUrlBase(picked.isEmpty() ? url : picked.value());
    }

    private static ProductFactory.ProductSetting currentGameSetting() {
        return new ProductFactory.ProductSetting(SettingData.getCurrentIdentifier());
    }

    /** The root address of the app's server, ending in "/". */
    public static String getHttpUrlBase(Context context) {
        return pickedOr(currentGameSetting().mString_TestServerUrl, prefs(context).getString("http_url_base", base()));
    }

    public static String getHttpsUrlBase(Context context) {
        return pickedOr(currentGameSetting().mString_TestServerUrlHttps,
                prefs(context).getString("https_url_base", getHttpUrlBase(context)));
    }

    /** The root address of the account centre's server. */
    public static String getCenterHttpUrlBase(Context context) {
        return pickedOr(DefaultSetting.getInstance().mString_TestServerUrl,
                prefs(context).getString("center_http_url_base", getHttpUrlBase(context) + "center/"));
    }

    /**
     * The root address of the time card (e-card) service, without the ending "/": the test one
     * ("ecard_dev_url_base") or the release one ("ecard_url_base"), by default the app's server.
     */
    public static String getEcardUrlBase(Context context, boolean dev) {
        String url = prefs(context).getString(dev ? "ecard_dev_url_base" : "ecard_url_base", getHttpUrlBase(context));
        return filterUrlBase(url).replaceAll("/$", "");
    }

    /** The address trimmed and ending in exactly one "/"; empty stays empty. */
    public static String filterUrlBase(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url + "/";
    }
}
