package com.netease.cbg.setting;

/**
 * An int value kept in the app's settings file under one key.
 */
public class IntSetting {
    private final String prefsName;
    private final String key;
    private final int defaultValue;

    public IntSetting(String prefsName, String key, int defaultValue) {
        this.prefsName = prefsName;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int value() {
        return StringSetting.prefs(prefsName).getInt(key, defaultValue);
    }

    public void setValue(int value) {
        StringSetting.prefs(prefsName).edit().putInt(key, value).apply();
    }

    public int get() {
        return value();
    }

    public void set(int value) {
        setValue(value);
    }

    /** Forgets the stored value, so the default is read again. */
    public void setDefault() {
        StringSetting.prefs(prefsName).edit().remove(key).apply();
    }
}
