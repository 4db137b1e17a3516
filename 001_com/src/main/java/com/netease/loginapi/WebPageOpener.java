/*
 * Starts the web screen, found by its class name string, with url as an extra; a null context or
 * an empty url starts nothing.
 */
package com.netease.loginapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens a url in the app's web page screen (WebActivity, url in "key_param_url").
 */
public final class WebPageOpener {
    static final String WEB_ACTIVITY = "com.netease.cbg.activities.WebActivity";

    private WebPageOpener() {
    }

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
        intent.putExtra("key_param_url", url);
        // A context that is not an Activity has no task to start into, so the new screen gets its
        // own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
