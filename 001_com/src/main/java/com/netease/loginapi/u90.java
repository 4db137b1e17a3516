package com.netease.loginapi;

import com.netease.cbg.common.ClickTracker;
import com.netease.epay.sdk.base.event.EpayEvent;

/**
 * Reports payments that did not go through (obfuscated name kept).
 */
public final class u90 {
    public static final u90 g = new u90();

    private u90() {
    }

    public void a(EpayEvent event) {
        ClickTracker.getInstance().report("epay_failed " + event.code + " " + event.desc);
    }
}
