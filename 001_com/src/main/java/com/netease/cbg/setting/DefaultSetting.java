package com.netease.cbg.setting;

/**
 * The settings of the debug tools and one-time flags that belong to no game.
 */
public class DefaultSetting {
    private static final String PREFS = "default_setting";
    private static DefaultSetting sInstance;

    public final StringSetting mString_TestServerUrl = new StringSetting(PREFS, "test_server_url", "");
    public final StringSetting mString_TestServerUrlHttps = new StringSetting(PREFS, "test_server_url_https", "");
    public final BooleanSetting mBoolean_TestHttpsSwitch = new BooleanSetting(PREFS, "test_https_switch", false);
    public final StringSetting mString_TestHtmlUrl = new StringSetting(PREFS, "test_html_url", "");
    public final StringSetting mString_LastTestUrlOpen = new StringSetting(PREFS, "last_test_url_open", "");
    /** The static files version used for testing updates; 0 = the shipped one. */
    public final IntSetting mStaticUpdateVersionTest = new IntSetting(PREFS, "static_update_version_test", 0);
    /** Whether the wallet-locked notice has been shown once. */
    public final BooleanSetting mHasShowWalletLocked = new BooleanSetting(PREFS, "has_show_wallet_locked", false);

    public static synchronized DefaultSetting getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultSetting();
        }
        return sInstance;
    }
}
