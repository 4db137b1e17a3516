package com.netease.loginapi;

import org.json.JSONObject;

/**
 * JSON helpers: j(json, cls) parses the text into cls (JsonUtil.fromJson); c(obj) tells whether
 * the object is null or holds no keys (JsonUtil.isEmpty).
 */
public final class zf3 {

    private zf3() {
    }

    public static <T> T j(String json, Class<T> cls) {
        return JsonUtil.fromJson(json, cls);
    }

    public static boolean c(JSONObject obj) {
        return JsonUtil.isEmpty(obj);
    }
}
