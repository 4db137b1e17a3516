package com.netease.loginapi;

import org.json.JSONObject;

/**
 * The signed-in user's data in a game as the server sends it (user_data): wallet balance, coupon
 * and appoint state. Missing fields read as 0 or false.
 */
public class GameUserData {
    private final JSONObject data;

    public GameUserData(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    /** Wallet balance in fen (1/100 yuan). */
    public long getWalletBalance() {
        return data.optLong("wallet_balance");
    }

    /** True when a coupon arrived that the user has not looked at yet. */
    public boolean hasNewCoupon() {
        return data.optBoolean("has_new_coupon");
    }

    /** True when the user may sell to an appointed buyer. */
    public boolean canAppoint() {
        return data.optBoolean("can_appoint");
    }
}
