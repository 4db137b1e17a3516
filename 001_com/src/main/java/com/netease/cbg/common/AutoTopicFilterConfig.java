package com.netease.cbg.common;

import androidx.collection.ArrayMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The filters that a game's topic lists offer (auto_topic_filter.json among its static files):
 * for each search type, the conditions' configs by their label.
 */
public class AutoTopicFilterConfig {
    public static final String FILE = "auto_topic_filter.json";

    private final ProductFactory mProductFactory;

    AutoTopicFilterConfig(ProductFactory productFactory) {
        mProductFactory = productFactory;
    }

    /** The search type's conditions by label, or null when the game has none for it. */
    public ArrayMap<String, JSONObject> getConditions(String searchType) {
        String text = mProductFactory.readConfigFile(FILE);
        if (text == null) {
            return null;
        }
        try {
            JSONArray list = new JSONObject(text).optJSONArray(searchType);
            if (list == null) {
                return null;
            }
            ArrayMap<String, JSONObject> conditions = new ArrayMap<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject condition = list.getJSONObject(i);
                conditions.put(condition.optString("label"), condition);
            }
            return conditions;
        } catch (JSONException e) {
            return null;
        }
    }
}
