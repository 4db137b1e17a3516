package com.netease.cbg.common;

import android.content.Context;

import com.netease.cbg.network.CbgAsyncHttpResponseHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's data in the current game (messages, wallet), fetched from the server and
 * handed to the screens that listen for it.
 */
public class UserData {
    private static final UserData INSTANCE = new UserData();

    private final List<OnUserDataUpdateListener> listeners = new ArrayList<>();
    private JSONObject data = new JSONObject();

    public interface OnUserDataUpdateListener {
        void onUserDataUpdate(UserData userData);
    }

    public static UserData get() {
        return INSTANCE;
    }

    public void addUserDataUpdateListener(OnUserDataUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeUserDataUpdateListener(OnUserDataUpdateListener listener) {
        listeners.remove(listener);
    }

    /** Fetches the data again; with nobody signed in, the data is cleared. */
    public void requestUpdate(Context context) {
        ProductFactory product = ProductFactory.getCurrent();
        if (product == null || !LoginInformation.checkIsLogin()) {
            update(new JSONObject());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("product", product.getIdentifier());
        product.Http.get("user_info.py?act=get_user_data", params, new CbgAsyncHttpResponseHandler(context) {
            @Override
            public void onSuccess(JSONObject result) {
                update(result);
            }
        });
    }

    /** The data as last received (this holder). */
    public UserData getUserData() {
        return this;
    }

    /** Asks the server for the data again. */
    public void refreshUserData(Context context) {
        requestUpdate(context);
    }

    /** Forgets the data held, e.g. after the wallet changed, until the next update arrives. */
    public void invalidateUserData() {
        data = new JSONObject();
    }

    /** The part of the wallet balance that may be withdrawn, in fen. */
    public long getWithdrawableBalanceFen() {
        return getWalletFreeBalance();
    }

    void update(JSONObject json) {
        JSONObject userData = json.optJSONObject("user_data");
        data = userData != null ? userData : json;
        for (OnUserDataUpdateListener listener : new ArrayList<>(listeners)) {
            listener.onUserDataUpdate(this);
        }
    }

    public boolean hasNewMessage() {
        return data.optInt("new_msg_num") > 0;
    }

    public boolean isWalletLock() {
        return data.optBoolean("is_wallet_lock");
    }

    /** Wallet balances in fen (1/100 yuan). */
    public long getWalletBalance() {
        return data.optLong("wallet_balance");
    }

    public long getWalletFreeBalance() {
        return data.optLong("wallet_free_balance");
    }

    public long getWalletCheckingBalance() {
        return data.optLong("wallet_checking_balance");
    }
}
