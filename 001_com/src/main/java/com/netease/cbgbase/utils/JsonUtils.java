package com.netease.cbgbase.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * JSON text to and from model objects (through gson), and org.json objects to Bundles.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * Parses a JSON array into a new, modifiable list; empty text gives an empty list.
     *
     * @param arrayClass the array type of the items, for example {@code Server[].class}
     * @throws JsonParseException when the text is not a JSON array of that type
     */
    public static <T> List<T> parseList(String json, Class<T[]> arrayClass) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        T[] items = GSON.fromJson(json, arrayClass);
        if (items == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Parses a JSON object into a new instance of the class; null or empty text gives null.
     *
     * @throws JsonParseException when the text does not fit the class
     */
    public static <T> T parseObject(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }

    /**
     * Same as {@link #parseObject(String, Class)}.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return parseObject(json, cls);
    }

    /**
     * Same as {@link #parseObject(String, Class)}.
     */
    public static <T> T parse(String json, Class<T> cls) {
        return parseObject(json, cls);
    }

    /**
     * The object as JSON text; null gives "null".
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Copies every key of the object into a new Bundle: strings, booleans, ints, longs and doubles
     * keep their type, nested objects and arrays are stored as their JSON text, and JSON null
     * values are left out. A null object gives an empty Bundle.
     */
    public static Bundle toBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        if (json == null) {
            return bundle;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value == null || value == JSONObject.NULL) {
                continue;
            }
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double || value instanceof Float) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof JSONObject || value instanceof JSONArray) {
                bundle.putString(key, value.toString());
            } else {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    static boolean isEmpty(JSONArray json) {
        return json == null || json.length() == 0;
    }
}
