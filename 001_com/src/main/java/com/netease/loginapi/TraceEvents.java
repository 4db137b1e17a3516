/*
 * Fixed snake_case strings; a value passed to TraceManager.trace is recorded as "trace " plus the
 * string, e.g. "trace install_game".
 */
package com.netease.loginapi;

/**
 * Event names recorded by {@link TraceManager}.
 */
public final class TraceEvents {
    private TraceEvents() {
    }

    public static final String CLICK_SEE_TIME_CARD_DETAIL = "click_see_time_card_detail";
    public static final String CLICK_TREASURE_HUNT = "click_treasure_hunt";
    public static final String INSTALL_GAME = "install_game";
    public static final String DOWNLOAD_GAME = "download_game";
}
