package com.netease.cbgbase.utils;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;

/**
 * Builds Bundles; null sources give an empty Bundle.
 */
public class BundleUtils {

    private BundleUtils() {
    }

    /**
     * A copy of the bundle (an empty one for null), so the caller may change it freely.
     */
    public static Bundle toBundle(Bundle bundle) {
        return new Bundle(BundleUtil.nonNull(bundle));
    }

    /**
     * Each entry with a non-null key as a string value (null values are left out).
     */
    public static Bundle toBundle(Map<String, ?> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return bundle;
    }

    /**
     * Same as {@link JsonUtils#toBundle(JSONObject)}.
     */
    public static Bundle toBundle(JSONObject json) {
        return JsonUtils.toBundle(json);
    }
}
