package com.netease.cbg.common;

import com.netease.cbg.CbgApp;
import com.netease.cbg.config.GlobalConfig;
import com.netease.cbgbase.net.HttpClient;

/**
 * What this app build and run are: the app type, its channel and the current game.
 */
public class AppEnvironment {
    private static final AppEnvironment sInstance = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return sInstance;
    }

    public static AppEnvironment instance() {
        return sInstance;
    }

    public static boolean isDebug() {
        return DebugHelper.isDebug();
    }

    /** The app type's name, e.g. "channelcbg". */
    public String getName() {
        return AppType.getInstance().getName();
    }

    /** The app type's value (AppType.APP_TYPE_*). */
    public int getAppType() {
        return AppType.getInstance().getValue();
    }

    /** The current game's identifier; the app type's product when no game is chosen. */
    public String getProductName() {
        ProductFactory current = ProductFactory.getCurrent();
        if (current != null) {
            return current.getIdentifier();
        }
        return AppType.getInstance().getProduct();
    }

    /** The channel the package was built for. */
    public String getChannel() {
        return CbgApp.getChannel();
    }

    /** Whether this is the channel package of the app. */
    public boolean isChannelPackage() {
        return AppType.getInstance().isChannelApp();
    }

    public boolean isChannel() {
        return isChannelPackage();
    }

    /** Whether this run is a channel launch: the channel package, from a channel other than the official one. */
    public boolean isChannelLaunch() {
        return isChannelPackage() && !"official".equals(getChannel());
    }

    /** Requests to the app's server root, outside any game. */
    public HttpClient getHttpApi() {
        return GlobalConfig.getInstance().mRootHttp;
    }

    public boolean isLogin() {
        return LoginInformation.checkIsLogin();
    }
}
