package com.netease.loginapi;

import com.netease.cbg.statis.ClickAction;

/**
 * The client actions the app traces through {@link TraceManager#sendClientAction}; callers clone
 * one before adding its parameter, so the constant stays unchanged.
 */
public final class ClientActionUtil {
    /** The user agreed to open the CC live app from a live advert. */
    public static final ClickAction cc_live_ads = new ClickAction("cc_live_ads");
    /** The user chose to stay in this app when a live advert offered the CC live app. */
    public static final ClickAction cc_live_jumpopen = new ClickAction("cc_live_jumpopen");

    private ClientActionUtil() {
    }
}
