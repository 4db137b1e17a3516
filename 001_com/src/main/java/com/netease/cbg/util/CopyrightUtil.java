package com.netease.cbg.util;

import android.content.Context;

import java.util.Calendar;

/**
 * The copyright line of the about page, up to the current year.
 */
public class CopyrightUtil {

    public static CharSequence getCopyright(Context context) {
        return "Copyright © 2011-" + Calendar.getInstance().get(Calendar.YEAR) + " 藏宝阁";
    }
}
