package com.netease.loginapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.channel.Channel;

/**
 * The build's channel, from the manifest meta-data "cbg_channel": b() is its name, h() is true
 * for a phone-maker channel build (its own account login), i() is true when that build is bound to
 * one game ("cbg_channel_single_game"), so game switching is hidden.
 */
public final class ub {
    private static volatile ub sInstance;

    private final String channel;
    private final boolean singleGame;

    private ub(Context context) {
        String name = null;
        boolean single = false;
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null) {
                    Object value = meta.get("cbg_channel");
                    name = value == null ? null : String.valueOf(value);
                    single = meta.getBoolean("cbg_channel_single_game", false);
                }
            } catch (PackageManager.NameNotFoundException | RuntimeException ignore) {
                // no meta-data: the general build
            }
        }
        channel = name == null ? "" : name;
        singleGame = single;
    }

    public static ub c() {
        if (sInstance == null) {
            synchronized (ub.class) {
                if (sInstance == null) {
                    sInstance = new ub(AppContextHolder.get());
                }
            }
        }
        return sInstance;
    }

    public String b() {
        return channel;
    }

    public boolean h() {
        for (Channel c : Channel.values()) {
            if (TextUtils.equals(c.channelName, channel)) {
                return true;
            }
        }
        return false;
    }

    public boolean i() {
        return h() && singleGame;
    }
}
