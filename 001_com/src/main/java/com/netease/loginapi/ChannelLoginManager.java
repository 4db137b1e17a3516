package com.netease.loginapi;

import com.netease.cbg.CbgApp;
import com.netease.cbg.channel.Channel;

/**
 * Whether this build signs in through a phone-maker channel (its channel is one of
 * {@link Channel}) rather than with a NetEase account.
 */
public final class ChannelLoginManager {
    private static final ChannelLoginManager INSTANCE = new ChannelLoginManager();

    private ChannelLoginManager() {
    }

    public static ChannelLoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isChannelLogin() {
        String channel = CbgApp.getChannel();
        for (Channel c : Channel.values()) {
            if (c.getChannelName().equals(channel)) {
                return true;
            }
        }
        return false;
    }
}
