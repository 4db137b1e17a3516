/*
 * Sets up the process once in onCreate. It keeps the application context for static access,
 * initialises shared singletons one after another, adds a request-monitor hook and an HTTP error
 * interceptor, and records this launch's time next to the previous one. The static getters serve
 * code that has no Context at hand; the context and the open times are set only when onCreate
 * runs.
 */
package com.netease.cbg;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.config.CbgAllResourceManager;
import com.netease.cbg.react.CbgReactNativeManager;
import com.netease.cbg.network.DuplicateUrlRequestHook;
import com.netease.cbg.network.RequestMonitor;
import com.netease.cbgbase.common.ActivityStack;
import com.netease.cbgbase.filesynchronizer.FileSynchronizer;
import com.netease.cbgbase.staticfiles.StaticFileManager;
import com.netease.loginapi.ResUtil;
import com.netease.xyqcbg.net.HttpCallback;

import appcontext.AppContextProvider;

/**
 * The app's Application: keeps the application context, the install channel and the open times.
 */
public class CbgApp extends Application implements ReactApplication {
    private static final String PREFS = "cbg_app";
    private static final String KEY_THIS_OPEN = "this_open_time";

    private static Context sContext;
    private static long sAppThisOpenTime;
    private static long sAppLastOpenTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // Held statically so getContext() works without a Context; it is null until onCreate runs.
        sContext = getApplicationContext();
        ActivityStack.getInstance().init(this);
        ResUtil.init(this);
        AppContextProvider.INSTANCE.init(this);
        StaticFileManager.getInstance().init(this);
        FileSynchronizer.INSTANCE.init(this);
        CbgAllResourceManager.INSTANCE.initialize(this);
        RequestMonitor.getInstance().addHook(new DuplicateUrlRequestHook());
        // HTTP errors are first offered to CbgBaseActivity.interceptCgiVerify, which takes over
        // replies that carry auth_info.
        HttpCallback.setErrorInterceptor(CbgBaseActivity::interceptCgiVerify);
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // The "this open" time saved by the previous launch becomes the last open time; it reads 0
        // when no launch saved one.
        sAppLastOpenTime = prefs.getLong(KEY_THIS_OPEN, 0);
        sAppThisOpenTime = System.currentTimeMillis();
        // Saved asynchronously for the next launch to read. For example, after opening at T1 and
        // then at T2, the second launch has last = T1 and this = T2.
        prefs.edit().putLong(KEY_THIS_OPEN, sAppThisOpenTime).apply();
    }

    /** The host of the app's React Native pages. */
    @Override
    public ReactNativeHost getReactNativeHost() {
        return CbgReactNativeManager.instance.getReactNativeHost(this);
    }

    public static Context getContext() {
        return sContext;
    }

    /** The channel the package was built for. */
    public static String getChannel() {
        // Fixed at build time, unlike getGameChannel, which follows the signed-in user.
        return BuildConfig.CHANNEL;
    }

    /** The channel that the current game's user last signed in through, or "unknown". */
    public static String getGameChannel() {
        ProductFactory product = ProductFactory.getCurrent();
        // Returns "unknown" both when no game is current and when the game's setting holds no
        // channel.
        if (product == null || product.getProductSetting().mString_mLastUserChannel.isEmpty()) {
            return "unknown";
        }
        return product.getProductSetting().mString_mLastUserChannel.value();
    }

    public static long getAppThisOpenTime() {
        return sAppThisOpenTime;
    }

    /** When the app was opened before this time; 0 on its first open. */
    public static long getAppLastOpenTime() {
        return sAppLastOpenTime;
    }
}
