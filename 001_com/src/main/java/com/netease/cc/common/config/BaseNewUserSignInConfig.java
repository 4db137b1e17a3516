/*
 * Reads and writes the watch-live-days string in a private preferences file, reached through the
 * application context.
 */
package com.netease.cc.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cc.utils.AppContextHolder;

/**
 * Stored values of the new-user sign-in config, kept in the app's preferences.
 */
public class BaseNewUserSignInConfig {

    private static final String PREF_NAME = "cc_new_user_sign_in_config";
    private static final String KEY_WATCH_LIVE_DAYS = "watchLiveDays";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getWatchLiveDays(String defaultValue) {
        // Returns defaultValue when the key has never been set.
        return prefs().getString(KEY_WATCH_LIVE_DAYS, defaultValue);
    }

    public static void setWatchLiveDays(String value) {
        // apply updates the in-memory value at once and writes the file in the background, so a
        // read right after this sees the new value.
        prefs().edit().putString(KEY_WATCH_LIVE_DAYS, value).apply();
    }
}
