package com.netease.cbg.setting;

/**
 * A boolean value kept in the app's settings file under one key.
 */
public class BooleanSetting {
    private final String prefsName;
    private final String key;
    private final boolean defaultValue;

    public BooleanSetting(String prefsName, String key, boolean defaultValue) {
        this.prefsName = prefsName;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean value() {
        return StringSetting.prefs(prefsName).getBoolean(key, defaultValue);
    }

    public void setValue(boolean value) {
        StringSetting.prefs(prefsName).edit().putBoolean(key, value).apply();
    }

    public boolean get() {
        return value();
    }

    public void set(boolean value) {
        setValue(value);
    }

    public boolean isTrue() {
        return value();
    }

    public void setTrue() {
        setValue(true);
    }

    public void setFalse() {
        setValue(false);
    }

    /** Forgets the stored value, so the default is read again. */
    public void setDefault() {
        StringSetting.prefs(prefsName).edit().remove(key).apply();
    }
}
