package com.netease.cbg.config;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.Test;
import com.netease.cbgbase.net.HttpClient;

/**
 * The app-wide config: the root address of the app's server and the values that the server's
 * global config gives (the home page link).
 */
public class GlobalConfig {
    private static GlobalConfig sInstance;

    /** Requests to the server's root, outside any game. */
    public final HttpClient mRootHttp;
    private String homePage;
    /** Builds the URLs of the root server's paths (getUrl(path)); the same client as mRootHttp. */
    public final HttpClient urlConfig;
    /** The root server's addresses (TestSeverActivity builds test addresses from them). */
    public final String cgiRootUrl;
    public final String httpsCgiRootUrl;
    /** Legacy test servers [{suffix, name}], or null when the config names none. */
    public org.json.JSONArray mRootUrlConfig;
    /** The static files' server (file_update_url of the app-wide config), by default this app's server. */
    public final FileUpdateUrl mString_FileUpdateUrl = new FileUpdateUrl();

    private GlobalConfig() {
        // The address is read at each request, as a game's client does (ProductFactory), so the
        // app-wide sync and its packs come from one server when a test server is picked.
        mRootHttp = new HttpClient(Test.getHttpUrlBase(CbgApp.getContext()), Test.getHttpsUrlBase(CbgApp.getContext())) {
            @Override
            public String getBaseUrl() {
                return Test.getHttpUrlBase(CbgApp.getContext());
            }

            @Override
            public String getHttpsBaseUrl() {
                return Test.getHttpsUrlBase(CbgApp.getContext());
            }
        };
        urlConfig = mRootHttp;
        cgiRootUrl = Test.getHttpUrlBase(CbgApp.getContext());
        httpsCgiRootUrl = Test.getHttpsUrlBase(CbgApp.getContext());
    }

    public static synchronized GlobalConfig getInstance() {
        if (sInstance == null) {
            sInstance = new GlobalConfig();
        }
        return sInstance;
    }

    public static GlobalConfig instance() {
        return getInstance();
    }

    /** The marketplace's home page, or null when the config has none. */
    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    /** Reloads the app-wide config (app_global_functions.json) and refreshes its groups. */
    public void reset() {
        ConfigManager.getInstance().reset();
    }

    /** The app-wide config source and its groups. */
    public ConfigManager getConfig() {
        return ConfigManager.getInstance();
    }

    /** Read when asked: the app-wide config is made after this. */
    public class FileUpdateUrl {
        public String value() {
            return new configitem.StringConfig("file_update_url", getConfig(), cgiRootUrl.replaceAll("/+$", "")).value();
        }
    }
}
