package com.netease.loginapi;

import com.netease.cbg.config.ConfigManager;
import com.netease.cbgbase.net.HttpClient;

/**
 * The account pages' server: the app's root client (mobile/*) and the pages that explain how to
 * set or change the account's safe mobile number.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public final HttpClient httpClient = ConfigManager.getInstance().getHttpClient();
    public final String changeMobileTipUrl = httpClient.getUrl("mobile/change_mobile_tip.html");
    public final String setMobileUrl = httpClient.getUrl("mobile/set_mobile.html");
    public final String setHelpUrl = httpClient.getUrl("mobile/set_help.html");
    public final String changeSafeMobileUrl = httpClient.getUrl("mobile/change_safe_mobile.html");
    public final String channelSetHelpUrl = httpClient.getUrl("mobile/channel_set_help.html");

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
