package com.netease.loginapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.channel.Channel;

/**
 * The build's channel, from the manifest meta-data "cbg_channel": getName() is its name,
 * isPhoneMakerChannel() is true for a phone-maker channel build (its own account login),
 * isSingleGameChannel() is true when that build is bound to one game ("cbg_channel_single_game"),
 * so game switching is hidden.
 */
public final class BuildChannel {
    private static volatile BuildChannel sInstance;

    private final String channel;
    private final boolean singleGame;

    private BuildChannel(Context context) {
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

    public static BuildChannel getInstance() {
        if (sInstance == null) {
            synchronized (BuildChannel.class) {
                if (sInstance == null) {
                    sInstance = new BuildChannel(AppContextHolder.get());
                }
            }
        }
        return sInstance;
    }

    public String getName() {
        return channel;
    }

    public boolean isPhoneMakerChannel() {
        for (Channel c : Channel.values()) {
            if (TextUtils.equals(c.channelName, channel)) {
                return true;
            }
        }
        return false;
    }

    public boolean isSingleGameChannel() {
        return isPhoneMakerChannel() && singleGame;
    }
}
