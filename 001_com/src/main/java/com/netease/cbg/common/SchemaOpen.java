package com.netease.cbg.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.cbg.util.UrlOpener;
import com.netease.cbgbase.common.LogHelper;

/**
 * Handles the deep links the app is opened with. Links of the app's own scheme ("cbg") name
 * what to show in their host:
 * <ul>
 *     <li>cbg://open?game=xy2 opens the main screen of that game (nothing if it is the current
 *     game or unknown);</li>
 *     <li>cbg://web?url=... and plain http(s) links open the page in the browser.</li>
 * </ul>
 * Anything else is logged and ignored.
 */
public class SchemaOpen {
    private static final String TAG = "SchemaOpen";
    public static final String SCHEME = "cbg";
    static final String PRODUCT_MAIN_ACTIVITY = "com.netease.cbg.activities.ProductMainActivity";

    /** Returns true when the link was handled. A null uri is ignored. */
    public static boolean checkAndJump(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            UrlOpener.INSTANCE.open(activity, uri.toString());
            return true;
        }
        if (!SCHEME.equalsIgnoreCase(scheme)) {
            LogHelper.log(TAG, "unknown scheme: " + uri);
            return false;
        }
        String host = uri.getHost();
        if ("open".equals(host)) {
            return openGame(activity, uri.getQueryParameter("game"));
        }
        if ("web".equals(host)) {
            String url = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            UrlOpener.INSTANCE.open(activity, url);
            return true;
        }
        LogHelper.log(TAG, "unhandled link: " + uri);
        return false;
    }

    private static boolean openGame(Activity activity, String identifier) {
        ProductFactory product = ProductFactory.getProduct(identifier);
        if (product == null) {
            LogHelper.log(TAG, "unknown game: " + identifier);
            return false;
        }
        ProductFactory current = ProductFactory.getCurrent();
        if (current != null && identifier.equals(current.getIdentifier())) {
            return true;
        }
        activity.startActivity(new Intent().setClassName(activity, PRODUCT_MAIN_ACTIVITY)
                .putExtra("product", identifier)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        return true;
    }
}
