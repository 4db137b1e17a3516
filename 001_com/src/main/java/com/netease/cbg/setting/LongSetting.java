package com.netease.cbg.setting;

/**
 * A long value kept in the app's settings file under one key.
 */
public class LongSetting {
    private final String prefsName;
    private final String key;

    public LongSetting(String prefsName, String key) {
        this.prefsName = prefsName;
        this.key = key;
    }

    public long get() {
        return StringSetting.prefs(prefsName).getLong(key, 0);
    }

    public void set(long value) {
        StringSetting.prefs(prefsName).edit().putLong(key, value).apply();
    }

    public long value() {
        return get();
    }

    public void setValue(long value) {
        set(value);
    }
}
