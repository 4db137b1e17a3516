/*
 * Saves each game's condition values for overall search kinds in SharedPreferences: one file per
 * productId, one key per kind (kind_ plus kindId), each holding a JSON object. saveConditionValues
 * writes the kind's current values. loadConditionValues sets them back on the kind's conditions
 * and has each condition's parser reload. The singleton keeps no state of its own.
 */
package com.netease.cbg.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Condition;
import com.netease.cbg.models.OverAllSearchKind;

import org.json.JSONObject;

/**
 * Remembers the condition values of each overall search kind, per game, so the condition screen
 * reopens with the last choices. Stored as a JSON object identifier -> value.
 */
public class OverallSearchSetting {
    private static final String PREFS_PREFIX = "overall_search_setting_";
    private static final OverallSearchSetting INSTANCE = new OverallSearchSetting();

    private OverallSearchSetting() {
    }

    public static OverallSearchSetting get() {
        return INSTANCE;
    }

    /**
     * The productId goes into the file name, e.g. xy gives overall_search_setting_xy, and a null
     * productId gives overall_search_setting_null.
     */
    private SharedPreferences prefs(String productId) {
        return CbgApp.getContext().getSharedPreferences(PREFS_PREFIX + productId, Context.MODE_PRIVATE);
    }

    private static String keyOf(OverAllSearchKind kind) {
        return "kind_" + kind.kindId;
    }

    public void loadConditionValues(String productId, OverAllSearchKind kind) {
        if (kind == null) {
            return;
        }
        String saved = prefs(productId).getString(keyOf(kind), null);
        // With nothing saved for this kind, every condition keeps its current value.
        if (saved == null) {
            return;
        }
        try {
            JSONObject values = new JSONObject(saved);
            for (Condition condition : kind.getConditions()) {
                String identifier = condition.getIdentifier();
                // Only conditions whose identifier is in the saved JSON change; the parser reload
                // comes after setValue so it reads the new value.
                if (identifier != null && values.has(identifier)) {
                    condition.setValue(values.optString(identifier));
                    condition.getParser().reloadCondition();
                }
            }
        } catch (Exception e) {
            // Malformed JSON ends the load here; conditions already set before the failure keep
            // their loaded values.
            e.printStackTrace();
        }
    }

    public void saveConditionValues(String productId, OverAllSearchKind kind) {
        if (kind == null) {
            return;
        }
        JSONObject values = new JSONObject();
        try {
            for (Condition condition : kind.getConditions()) {
                // Conditions without an identifier or a value are not written, so a later load
                // leaves them untouched.
                if (condition.getIdentifier() != null && condition.getValue() != null) {
                    values.put(condition.getIdentifier(), condition.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The key is always overwritten, so a kind with no values to save stores {} and loses its
        // earlier values.
        prefs(productId).edit().putString(keyOf(kind), values.toString()).apply();
    }
}
