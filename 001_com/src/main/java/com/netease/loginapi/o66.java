package com.netease.loginapi;

import com.netease.cbgbase.utils.StringUtils;

import java.util.Map;

/**
 * String helpers: g(items, separator) joins the items (StringUtil.join); b(url, params) appends
 * the params to the url's query (StringUtils.appendUrlParams).
 */
public final class o66 {

    private o66() {
    }

    public static String g(Iterable<?> items, String separator) {
        return StringUtil.join(items, separator);
    }

    public static String b(String url, Map<String, String> params) {
        return StringUtils.appendUrlParams(url, params);
    }
}
