package com.netease.loginapi;

import com.netease.cbgbase.utils.StringUtils;

import java.util.Map;

/**
 * String helpers: join(items, separator) joins the items (StringUtil.join);
 * appendUrlParams(url, params) appends the params to the url's query (StringUtils.appendUrlParams).
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static String join(Iterable<?> items, String separator) {
        return StringUtil.join(items, separator);
    }

    public static String appendUrlParams(String url, Map<String, String> params) {
        return StringUtils.appendUrlParams(url, params);
    }
}
