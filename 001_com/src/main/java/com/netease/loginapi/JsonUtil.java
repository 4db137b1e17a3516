package com.netease.loginapi;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * JSON helpers built on gson (model mapping) and org.json (emptiness checks and merging).
 */
public final class JsonUtil {
    private static final String TAG = "JsonUtil";
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /** Maps a JSON string to an object of cls; returns null for empty or malformed input. */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json) || cls == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            Log.w(TAG, "fromJson failed for " + cls.getName(), e);
            return null;
        } catch (RuntimeException e) {
            Log.w(TAG, "fromJson failed for " + cls.getName(), e);
            return null;
        }
    }

    /** Same as {@link #fromJson(String, Class)}. */
    public static <T> T parse(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    /**
     * Parses a JSON array string into a mutable list, using an array class such as String[].class.
     * Returns null when the input cannot be parsed.
     */
    public static <T> List<T> fromJsonToList(String json, Class<T[]> arrayCls) {
        T[] array = fromJson(json, arrayCls);
        if (array == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(array));
    }

    public static boolean isEmpty(JSONObject obj) {
        return obj == null || obj.length() == 0;
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isEmptyObject(JSONObject obj) {
        return isEmpty(obj);
    }

    public static boolean isEmptyArray(JSONArray array) {
        return isEmpty(array);
    }

    public static boolean isEmptyJson(JSONObject obj) {
        return isEmpty(obj);
    }

    /** Copies every key of from into to, replacing keys already present. Null sides are ignored. */
    public static void merge(JSONObject to, JSONObject from) {
        if (to == null || from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                Log.w(TAG, "merge failed for key " + key, e);
            }
        }
    }
}
