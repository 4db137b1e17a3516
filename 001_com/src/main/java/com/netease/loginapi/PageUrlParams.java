package com.netease.loginapi;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.netease.cbg.common.ProductFactory;

/**
 * Adds the app's common parameters to a page url: addCommonParams(url) appends platform, os
 * version and the current game, keeping parameters the url already has.
 */
public final class PageUrlParams {

    private PageUrlParams() {
    }

    public static String addCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (uri.getQueryParameter("platform") == null) {
            builder.appendQueryParameter("platform", "android");
        }
        if (uri.getQueryParameter("os_ver") == null) {
            builder.appendQueryParameter("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        }
        ProductFactory current = ProductFactory.getCurrent();
        if (current != null && uri.getQueryParameter("product") == null) {
            builder.appendQueryParameter("product", current.getIdentifier());
        }
        return builder.build().toString();
    }
}
