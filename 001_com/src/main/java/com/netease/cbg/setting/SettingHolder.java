package com.netease.cbg.setting;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app-wide user settings (not tied to one game), each kept under its own key of one
 * settings file.
 */
public class SettingHolder {
    private static final String PREFS = "setting_holder";
    private static SettingHolder sInstance;

    /** Whether the theme follows the system's dark mode. */
    public final BooleanSetting followSystemDarkMode = new BooleanSetting(PREFS, "follow_system_dark_mode", true);
    /** The same setting as followSystemDarkMode. */
    public final BooleanSetting followSystemTheme = followSystemDarkMode;
    /** The night mode last chosen (AppCompatDelegate.MODE_NIGHT_YES / MODE_NIGHT_NO). */
    public final IntSetting darkModeType = new IntSetting(PREFS, "dark_mode_type", AppCompatDelegate.MODE_NIGHT_NO);
    /** The same setting as darkModeType. */
    public final IntSetting nightModeSetting = darkModeType;

    /** When the AI satisfaction dialog was last shown (ms). */
    public final LongSetting aiFeedbackShowTime = new LongSetting(PREFS, "ai_feedback_show_time");
    public final StringSetting aiDiscountInfo = new StringSetting(PREFS, "ai_discount_info", "");

    public final IntSetting authLabelIndex = new IntSetting(PREFS, "auth_label_index", 0);
    public final BooleanSetting equipVideoEnabled = new BooleanSetting(PREFS, "equip_video_enabled", true);
    public final BooleanSetting autoPlayEnabled = new BooleanSetting(PREFS, "auto_play_enabled", true);
    public final BooleanSetting extraSettingEnabled = new BooleanSetting(PREFS, "extra_setting_enabled", false);
    /** Index into the video play options of the authorize screen. */
    public final IntSetting videoPlayMode = new IntSetting(PREFS, "video_play_mode", 0);
    private final BooleanSetting personalizeReco = new BooleanSetting(PREFS, "personalize_reco", true);

    /** The game id and user name entered on the fake game authorization screen. */
    public final StringSetting fakeGameAid = new StringSetting(PREFS, "fake_game_aid", "");
    public final StringSetting fakeGameUserName = new StringSetting(PREFS, "fake_game_user_name", "");

    /** JSON array of the products whose resources were downloaded ahead. */
    public final StringSetting preDownloadProducts = new StringSetting(PREFS, "pre_download_products", "");
    /** Comma-separated products of the last remote function config request. */
    public final StringSetting functionSetting = new StringSetting(PREFS, "function_setting", "");

    /** The app account the CC live login was last made for. */
    public final StringSetting ccLoginAccount = new StringSetting(PREFS, "cc_login_account", "");
    /** The last answer to "open the CC app?", and the day (yyyy-MM-dd) it was given. */
    public final BooleanSetting ccJumpOpenApp = new BooleanSetting(PREFS, "cc_jump_open_app", false);
    public final StringSetting ccJumpPromptDate = new StringSetting(PREFS, "cc_jump_prompt_date", "");
    /** When a CC live room was last opened (ms). */
    public final LongSetting ccLiveEnterTime = new LongSetting(PREFS, "cc_live_enter_time");

    public static synchronized SettingHolder getInstance() {
        if (sInstance == null) {
            sInstance = new SettingHolder();
        }
        return sInstance;
    }

    public static SettingHolder instance() {
        return getInstance();
    }

    /** Whether personalised recommendations are on. */
    public BooleanSetting personalizeReco() {
        return personalizeReco;
    }
}
