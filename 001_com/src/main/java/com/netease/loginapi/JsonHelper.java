package com.netease.loginapi;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps gson JSON trees to models, then lets models that implement {@link AppendParser} read
 * extra fields themselves.
 */
public final class JsonHelper {
    private static final Gson GSON = new Gson();

    private JsonHelper() {
    }

    /** Parsing hook run after gson has filled the fields. */
    public interface AppendParser {
        void appendParse(@NonNull JSONObject fromObj, @NonNull JsonElement object);
    }

    /**
     * Maps element to cls. If the result is an AppendParser and element is a JSON object, its
     * appendParse runs with the same data as an org.json object. Throws on malformed input.
     */
    public static <T> T parse(JsonElement element, Class<T> cls) throws JSONException {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        T result = GSON.fromJson(element, cls);
        if (result instanceof AppendParser && element.isJsonObject()) {
            ((AppendParser) result).appendParse(new JSONObject(element.toString()), element);
        }
        return result;
    }
}
