package com.netease.cbg.channel;

/**
 * The phone-maker app stores the app is published in under its own login; channelName is the
 * name the build carries for it.
 */
public enum Channel {
    OPPO("oppo"),
    HUAWEI("huawei"),
    XIAOMI("xiaomi"),
    VIVO("vivo");

    public final String channelName;

    Channel(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }
}
