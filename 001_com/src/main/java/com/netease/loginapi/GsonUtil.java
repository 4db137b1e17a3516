/*
 * Thin helpers: fromJson delegates to JsonUtil.fromJson, and both emptiness checks treat null the
 * same as an object or array with no entries.
 */
package com.netease.loginapi;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gson mapping helpers; the emptiness checks accept org.json values.
 */
public final class GsonUtil {
    private GsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonUtil.fromJson(json, cls);
    }

    public static boolean isEmptyObject(JSONObject obj) {
        return obj == null || obj.length() == 0;
    }

    public static boolean isEmptyArray(JSONArray array) {
        return array == null || array.length() == 0;
    }
}
