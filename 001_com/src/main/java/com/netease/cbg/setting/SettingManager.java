package com.netease.cbg.setting;

/**
 * App-wide settings of the debug tools.
 */
public class SettingManager {
    /** Http debugging stays on for a day after it is switched on. */
    private static final long DEBUG_PERIOD = 24 * 60 * 60 * 1000L;
    private static SettingManager sInstance;

    /** When http debugging was switched on; 0 when it is off. */
    public final LongSetting debugTime = new LongSetting("setting_manager", "debug_time");

    public static synchronized SettingManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingManager();
        }
        return sInstance;
    }

    public boolean isDebugEnabled() {
        long time = debugTime.get();
        return time > 0 && System.currentTimeMillis() - time < DEBUG_PERIOD;
    }
}
