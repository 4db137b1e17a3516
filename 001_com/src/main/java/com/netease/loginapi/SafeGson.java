package com.netease.loginapi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson parsing that gives null instead of throwing: fromJson(json, cls) reads a json text or object
 * (anything whose toString() is json) into cls.
 */
public final class SafeGson {
    private static final Gson GSON = new Gson();

    private SafeGson() {
    }

    public static <T> T fromJson(Object json, Class<T> cls) {
        if (json == null || cls == null) {
            return null;
        }
        try {
            return GSON.fromJson(json.toString(), cls);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
