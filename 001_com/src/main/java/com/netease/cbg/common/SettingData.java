package com.netease.cbg.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cbg.CbgApp;

/**
 * App-wide choices that outlive a run: the game the user chose last.
 */
public class SettingData {
    private static final String PREFS = "setting_data";
    private static final String KEY_CURRENT_IDENTIFIER = "current_identifier";
    private static final SettingData INSTANCE = new SettingData();

    private String currentIdentifier;

    private static SharedPreferences prefs() {
        return CbgApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The identifier of the chosen game, or null before one is chosen. */
    public static String getCurrentIdentifier() {
        if (INSTANCE.currentIdentifier == null) {
            INSTANCE.currentIdentifier = prefs().getString(KEY_CURRENT_IDENTIFIER, null);
        }
        return INSTANCE.currentIdentifier;
    }

    /** Sets the chosen game; save() keeps it for the next run. */
    public static SettingData setCurrentIdentifier(String identifier) {
        INSTANCE.currentIdentifier = identifier;
        return INSTANCE;
    }

    public void save() {
        prefs().edit().putString(KEY_CURRENT_IDENTIFIER, currentIdentifier).apply();
    }
}
