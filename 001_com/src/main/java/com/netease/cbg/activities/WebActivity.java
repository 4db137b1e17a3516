/*
 * Opens web pages in a WebView screen built on CustomWebActivity. The three static openUrl
 * overloads fill in a null title and then a null parameter bundle, so every call reaches the
 * four-argument version that builds and starts the Intent. onCreate keeps the launching Intent's
 * extras in mExtras and pins the page text zoom at 100 percent. As in the rest of the package,
 * each method first checks the static thunder hook; the static methods pass null as the target and
 * true where instance methods pass false.
 */
package com.netease.cbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.web.CustomWebActivity;

public class WebActivity extends CustomWebActivity {
    public static Thunder thunder;

    public static final String KEY_EXTRA_PARAMS = "key_extra_params";

    /**
     * All extras of the launching Intent, including any merged in from the params bundle, or null
     * if there were none.
     */
    public Bundle mExtras;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class<?>[] clsArray = {Bundle.class};
            Object[] objectArray = {savedInstanceState};
            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1160)) {
                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1160);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        mExtras = getIntent().getExtras();
        // Runs after super.onCreate, which sets up mWebView, and keeps page text at 100 percent.
        mWebView.getSettings().setTextZoom(100);
    }

    public static void openUrl(Context context, String url) {
        if (thunder != null) {
            Class<?>[] clsArray = {Context.class, String.class};
            Object[] objectArray = {context, url};
            if (ThunderUtil.canDrop(objectArray, clsArray, null, thunder, true, 1161)) {
                ThunderUtil.dropVoid(objectArray, clsArray, null, thunder, true, 1161);
                return;
            }
        }
        // Opens the page with a null title.
        openUrl(context, url, null);
    }

    public static void openUrl(Context context, String url, String title) {
        if (thunder != null) {
            Class<?>[] clsArray = {Context.class, String.class, String.class};
            Object[] objectArray = {context, url, title};
            if (ThunderUtil.canDrop(objectArray, clsArray, null, thunder, true, 1162)) {
                ThunderUtil.dropVoid(objectArray, clsArray, null, thunder, true, 1162);
                return;
            }
        }
        openUrl(context, url, title, null);
    }

    public static void openUrl(Context context, String url, String title, Bundle params) {
        if (thunder != null) {
            Class<?>[] clsArray = {Context.class, String.class, String.class, Bundle.class};
            Object[] objectArray = {context, url, title, params};
            if (ThunderUtil.canDrop(objectArray, clsArray, null, thunder, true, 1163)) {
                ThunderUtil.dropVoid(objectArray, clsArray, null, thunder, true, 1163);
                return;
            }
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key_param_url", url);
        intent.putExtra("key_param_title", title);
        // Extras from params are merged after the url and title, so a bundle with the same keys
        // replaces those two values.
        if (params != null) {
            intent.putExtras(params);
        }
        context.startActivity(intent);
    }
}
