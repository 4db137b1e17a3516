package com.netease.loginapi;

import android.view.View;

import com.netease.cbg.R;

/**
 * A click event of the "me" tab: the event id sent to the tracker and the source it is reported
 * under by default. Each event has a variant for the general page and one for xyq-style games.
 */
public final class MeClickEvent {

    public static final MeClickEvent COLLECT = new MeClickEvent("me_click_collect", "mine");
    public static final MeClickEvent SUBSCRIBE = new MeClickEvent("me_click_subscribe", "mine");
    public static final MeClickEvent TRY_ON = new MeClickEvent("me_click_try_on", "mine");
    public static final MeClickEvent FOOTPRINT = new MeClickEvent("me_click_footprint", "mine");
    public static final MeClickEvent XYQ_FOOTPRINT = new MeClickEvent("xyq_me_click_footprint", "mine");
    public static final MeClickEvent QR_SCAN = new MeClickEvent("me_click_qr_scan", "mine");
    public static final MeClickEvent SWITCH_URS = new MeClickEvent("me_click_switch_urs", "mine");
    public static final MeClickEvent COUPON = new MeClickEvent("me_click_coupon", "mine");
    public static final MeClickEvent MY_ORDERS = new MeClickEvent("me_click_my_orders", "mine");
    public static final MeClickEvent MESSAGE = new MeClickEvent("me_click_message", "mine");
    public static final MeClickEvent AVATAR = new MeClickEvent("me_click_avatar", "mine");
    public static final MeClickEvent SETTING = new MeClickEvent("me_click_setting", "mine");
    public static final MeClickEvent ROLE_INFO = new MeClickEvent("me_click_role_info", "mine");
    public static final MeClickEvent WALLET = new MeClickEvent("me_click_wallet", "mine");
    public static final MeClickEvent XYQ_WALLET = new MeClickEvent("xyq_me_click_wallet", "mine");
    public static final MeClickEvent MY_BARGAIN = new MeClickEvent("me_click_my_bargain", "mine");
    public static final MeClickEvent APPOINTED = new MeClickEvent("me_click_appointed", "mine");
    public static final MeClickEvent XYQ_APPOINTED = new MeClickEvent("xyq_me_click_appointed", "mine");
    public static final MeClickEvent HISTORY_EQUIP = new MeClickEvent("me_click_history_equip", "mine");
    public static final MeClickEvent MY_SELL = new MeClickEvent("me_click_my_sell", "mine");
    public static final MeClickEvent XYQ_MY_SELL = new MeClickEvent("xyq_me_click_my_sell", "mine");
    public static final MeClickEvent MY_REGISTER = new MeClickEvent("me_click_my_register", "mine");

    private final String eventId;
    private final String source;

    private MeClickEvent(String eventId, String source) {
        this.eventId = eventId;
        this.source = source;
    }

    /** The source this event is reported under when the caller gives none. */
    public String getDefaultSource() {
        return source;
    }

    /** Marks the view with this event, so its clicks are reported as it. */
    public void markView(View view) {
        if (view != null) {
            view.setTag(R.id.tag_click_event, this);
        }
    }

    @Override
    public String toString() {
        return eventId;
    }
}
