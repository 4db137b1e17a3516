package com.netease.loginapi;

import org.json.JSONObject;

/**
 * JSON helpers: fromJson(json, cls) parses the text into cls (JsonUtil.fromJson); isEmpty(obj)
 * tells whether the object is null or holds no keys (JsonUtil.isEmpty).
 */
public final class JsonParseUtil {

    private JsonParseUtil() {
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonUtil.fromJson(json, cls);
    }

    public static boolean isEmpty(JSONObject obj) {
        return JsonUtil.isEmpty(obj);
    }
}
