package com.netease.cbg.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.netease.cbgbase.utils.MainHandlerHolder;

/**
 * Small view helpers of the main screens.
 */
public class CbgViewUtil {

    /** Lets the screen's content run under a transparent status bar. */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setViewAlpha(float alpha, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setAlpha(alpha);
            }
        }
    }

    /**
     * Drops the web views' cache, so that pages load the newly downloaded static files. A WebView
     * may only be made on the main thread: from any thread, the clearing is posted there.
     */
    public static void clearWebViewCache(final Context context) {
        MainHandlerHolder.getHandler().post(() -> {
            WebView webView = new WebView(context);
            webView.clearCache(true);
            webView.destroy();
        });
    }
}
