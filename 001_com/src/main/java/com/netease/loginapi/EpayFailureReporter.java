/*
 * Sends a failed epay event to ClickTracker's report as one text line, so code E1 with desc
 * "timeout" gives "epay_failed E1 timeout".
 */
package com.netease.loginapi;

import com.netease.cbg.common.ClickTracker;
import com.netease.epay.sdk.base.event.EpayEvent;

/**
 * Reports payments that did not go through.
 */
public final class EpayFailureReporter {
    public static final EpayFailureReporter INSTANCE = new EpayFailureReporter();

    private EpayFailureReporter() {
    }

    public void report(EpayEvent event) {
        ClickTracker.getInstance().report("epay_failed " + event.code + " " + event.desc);
    }
}
