package com.netease.cbg.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Texts of a role's area and server and of the time left to pay an order.
 */
public class AreaServerFormatter {
    private AreaServerFormatter() {
    }

    /** "area-server"; either alone when the other is empty. */
    public static String formatAreaServer(String areaName, String serverName) {
        if (TextUtils.isEmpty(areaName)) {
            return serverName == null ? "" : serverName;
        }
        if (TextUtils.isEmpty(serverName)) {
            return areaName;
        }
        return areaName + "-" + serverName;
    }

    /** The time left to pay, from seconds: 1830 -> "剩余支付时间：30分30秒", with hours when over one. */
    public static String formatLeftTime(long seconds) {
        long left = Math.max(0, seconds);
        long hours = left / 3600;
        long minutes = left % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.US, "剩余支付时间：%d小时%02d分%02d秒", hours, minutes, left % 60);
        }
        return String.format(Locale.US, "剩余支付时间：%d分%02d秒", minutes, left % 60);
    }
}
