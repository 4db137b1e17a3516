/*
 * Reads products.json from the app's assets once, on the first isOn call, and keeps each product's
 * config.feature_switches object keyed by its identifier; isOn then looks up the caller's product
 * by getIdentifier and reads the key from that object as a boolean.
 */
package com.netease.loginapi;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Feature switches of a game: isOn(key, pf) is true when the game's config in products.json turns
 * the feature on under "feature_switches". Unknown games and keys are off.
 */
public final class FeatureSwitches {
    /**
     * Null until the first switches() call; after that it is never replaced, even when loading
     * failed, so an unreadable asset is not read again.
     */
    private static Map<String, JSONObject> sSwitches;

    private FeatureSwitches() {
    }

    public static boolean isOn(String key, ProductFactory productFactory) {
        if (key == null || productFactory == null) {
            return false;
        }
        JSONObject switches = switches().get(productFactory.getIdentifier());
        // optBoolean also accepts the string "true" in any case; any other value or a missing key
        // gives false.
        return switches != null && switches.optBoolean(key, false);
    }

    /**
     * Synchronized so that concurrent first calls load the file only once; the lock is taken on
     * every call.
     */
    private static synchronized Map<String, JSONObject> switches() {
        if (sSwitches == null) {
            Map<String, JSONObject> map = new HashMap<>();
            try (InputStream in = CbgApp.getContext().getAssets().open("products.json")) {
                JSONArray products = new JSONArray(new String(FileUtils.readAll(in), StandardCharsets.UTF_8));
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.optJSONObject(i);
                    if (product == null) {
                        continue;
                    }
                    // Products with no config or no feature_switches object are left out, so
                    // looking them up yields null and every key reads false.
                    JSONObject config = product.optJSONObject("config");
                    JSONObject value = config == null ? null : config.optJSONObject("feature_switches");
                    if (value != null) {
                        map.put(product.optString("identifier"), value);
                    }
                }
            } catch (IOException | JSONException | RuntimeException e) {
                // no readable products.json: every switch stays off
            }
            sSwitches = map;
        }
        return sSwitches;
    }
}
