package com.netease.loginapi;

/**
 * Same as {@link JsonUtil#fromJson(String, Class)}.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonUtil.fromJson(json, cls);
    }
}
