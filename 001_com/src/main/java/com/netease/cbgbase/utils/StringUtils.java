package com.netease.cbgbase.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Appends query parameters to URLs. Parameters go before any "#fragment", joined with "?" or "&"
 * as the URL needs.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * Appends an already encoded query part such as "a=1&b=2"; an empty part leaves the URL as is.
     * For example appendUrlParams("https://x/p?a=1#top", "b=2") gives "https://x/p?a=1&b=2#top".
     */
    public static String appendUrlParams(String url, String params) {
        if (TextUtils.isEmpty(params)) {
            return url;
        }
        String query = params;
        while (query.startsWith("?") || query.startsWith("&")) {
            query = query.substring(1);
        }
        if (query.isEmpty()) {
            return url;
        }
        if (url == null) {
            url = "";
        }
        String fragment = "";
        int hash = url.indexOf('#');
        String base = url;
        if (hash >= 0) {
            fragment = url.substring(hash);
            base = url.substring(0, hash);
        }
        StringBuilder builder = new StringBuilder(base);
        int question = base.indexOf('?');
        if (question < 0) {
            builder.append('?');
        } else if (!base.endsWith("?") && !base.endsWith("&")) {
            builder.append('&');
        }
        builder.append(query).append(fragment);
        return builder.toString();
    }

    /**
     * Appends each entry as key=value with both sides URL-encoded (UTF-8). Null keys are skipped
     * and null values are sent empty.
     */
    public static String appendUrlParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return appendUrlParams(url, query.toString());
    }

    /**
     * Same as {@link #appendUrlParams(String, Map)}.
     */
    public static String appendParams(String url, Map<String, String> params) {
        return appendUrlParams(url, params);
    }

    /**
     * Appends one encoded "key=value" pair; same as {@link #appendUrlParams(String, String)}.
     */
    public static String appendUrlParam(String url, String param) {
        return appendUrlParams(url, param);
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
