package com.netease.cbg.util;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.config.ConfigManager;

import java.util.Calendar;

/**
 * The copyright line of the about page: the app-wide config's (app_info_config "copyright") when
 * it is set, else one up to the current year.
 */
public class CopyrightUtil {

    public static CharSequence getCopyright(Context context) {
        String copyright = ConfigManager.getInstance().getAppInfoConfig().getCopyright().value();
        if (!TextUtils.isEmpty(copyright)) {
            return copyright;
        }
        return "Copyright © 2011-" + Calendar.getInstance().get(Calendar.YEAR) + " 藏宝阁";
    }
}
