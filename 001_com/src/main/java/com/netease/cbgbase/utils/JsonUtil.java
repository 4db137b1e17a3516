package com.netease.cbgbase.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Second name of {@link JsonUtils}; every call goes to it.
 */
public class JsonUtil {

    private JsonUtil() {
    }

    public static <T> List<T> parseList(String json, Class<T[]> arrayClass) {
        return JsonUtils.parseList(json, arrayClass);
    }

    public static <T> T parse(String json, Class<T> cls) {
        return JsonUtils.parse(json, cls);
    }

    /**
     * True for a null object or one without keys.
     */
    public static boolean checkEmpty(JSONObject json) {
        return JsonUtils.isEmpty(json);
    }

    /**
     * True for a null or empty array.
     */
    public static boolean checkEmpty(JSONArray json) {
        return JsonUtils.isEmpty(json);
    }

    public static Bundle jsonToBundle(JSONObject json) {
        return JsonUtils.toBundle(json);
    }
}
