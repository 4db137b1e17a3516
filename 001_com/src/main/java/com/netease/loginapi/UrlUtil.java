/*
 * Checks whether a string is an absolute http or https URL.
 */
package com.netease.loginapi;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL checks.
 */
public final class UrlUtil {
    private UrlUtil() {
    }

    /** True for http(s) URLs with a host. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Leading and trailing spaces are ignored and the scheme match ignores case, so HTTPS
        // passes, while ftp or a host-less https: fails.
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }
}
