package com.netease.loginapi;

import android.view.View;

import com.netease.cbg.R;

/**
 * A click event of the "me" tab: the event id sent to the tracker and the source it is reported
 * under by default. Each event has a variant for the general page and one for xyq-style games.
 */
public final class p20 {

    public static final p20 j4 = new p20("me_click_collect", "mine");
    public static final p20 o5 = new p20("me_click_subscribe", "mine");
    public static final p20 kg = new p20("me_click_try_on", "mine");
    public static final p20 x = new p20("me_click_footprint", "mine");
    public static final p20 n4 = new p20("xyq_me_click_footprint", "mine");
    public static final p20 F4 = new p20("me_click_qr_scan", "mine");
    public static final p20 Ec = new p20("me_click_switch_urs", "mine");
    public static final p20 pd = new p20("me_click_coupon", "mine");
    public static final p20 Z3 = new p20("me_click_my_orders", "mine");
    public static final p20 U3 = new p20("me_click_message", "mine");
    public static final p20 B4 = new p20("me_click_avatar", "mine");
    public static final p20 w4 = new p20("me_click_setting", "mine");
    public static final p20 y4 = new p20("me_click_role_info", "mine");
    public static final p20 B = new p20("me_click_wallet", "mine");
    public static final p20 v4 = new p20("xyq_me_click_wallet", "mine");
    public static final p20 c4 = new p20("me_click_my_bargain", "mine");
    public static final p20 A = new p20("me_click_appointed", "mine");
    public static final p20 b4 = new p20("xyq_me_click_appointed", "mine");
    public static final p20 r3 = new p20("me_click_history_equip", "mine");
    public static final p20 s = new p20("me_click_my_sell", "mine");
    public static final p20 a4 = new p20("xyq_me_click_my_sell", "mine");
    public static final p20 l = new p20("me_click_my_register", "mine");

    private final String eventId;
    private final String source;

    private p20(String eventId, String source) {
        this.eventId = eventId;
        this.source = source;
    }

    /** The source this event is reported under when the caller gives none. */
    public String d() {
        return source;
    }

    /** Marks the view with this event, so its clicks are reported as it. */
    public void k(View view) {
        if (view != null) {
            view.setTag(R.id.tag_click_event, this);
        }
    }

    @Override
    public String toString() {
        return eventId;
    }
}
