/*
 * Reads and writes one string under a key of a named SharedPreferences file, falling back to the
 * default when the key is absent; the extra getters and setters all pass through value and
 * setValue.
 */
package com.netease.cbg.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.cbg.CbgApp;

/**
 * A string value kept in the app's settings file under one key.
 */
public class StringSetting {
    private final String prefsName;
    private final String key;
    private final String defaultValue;

    public StringSetting(String prefsName, String key, String defaultValue) {
        this.prefsName = prefsName;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Looked up through the app context on every call, so each read sees what setValue last
     * stored, since apply updates the in-memory copy at once and writes to disk later.
     */
    static SharedPreferences prefs(String name) {
        return CbgApp.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String value() {
        return prefs(prefsName).getString(key, defaultValue);
    }

    public void setValue(String value) {
        prefs(prefsName).edit().putString(key, value).apply();
    }

    /**
     * True for a null or empty stored value, and for an empty default when nothing is stored.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(value());
    }

    public String getValue() {
        return value();
    }

    public String get() {
        return value();
    }

    public void set(String value) {
        setValue(value);
    }

    public String getString() {
        return value();
    }

    public void setString(String value) {
        setValue(value);
    }

    /** Forgets the stored value, so the default is read again. */
    public void setDefault() {
        prefs(prefsName).edit().remove(key).apply();
    }
}
