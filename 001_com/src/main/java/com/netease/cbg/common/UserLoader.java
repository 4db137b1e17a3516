package com.netease.cbg.common;

import android.app.Activity;
import android.os.SystemClock;

import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.loginapi.GameUserData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's counters in one game, as the "me" tab shows them (user_trade/user_data):
 * trade entries (offers, counter offers, items to list, orders to pay, appointed buyers,
 * registers), favourites, try-ons, coupons and subscriptions. One per game. A load ends with the
 * Bike event {@link #EVENT_LOADED} (value: the game's identifier) and tells the listeners; with
 * nobody signed in the counters are cleared instead. Missing numbers read as 0, a missing coupon
 * count as -1 (unknown).
 */
public class UserLoader {
    public static final String PATH = "user_trade/user_data";
    /** Bike key posted when a load has ended, successful or not. */
    public static final String EVENT_LOADED = "key_user_data_load";

    public interface OnUserDataUpdateListener {
        void onUserDataUpdate(GameUserData userData);
    }

    private static final Map<String, UserLoader> sLoaders = new HashMap<>();

    private final ProductFactory mProductFactory;
    private final List<OnUserDataUpdateListener> mListeners = new CopyOnWriteArrayList<>();
    private JSONObject mData = new JSONObject();
    private GameUserData mUserData = new GameUserData(null);
    private boolean mLoading;
    private long mLastLoadTime;

    /** The loader of this game; one per game for the whole process. */
    public static synchronized UserLoader of(ProductFactory productFactory) {
        UserLoader loader = sLoaders.get(productFactory.getIdentifier());
        if (loader == null) {
            loader = new UserLoader(productFactory);
            sLoaders.put(productFactory.getIdentifier(), loader);
        }
        return loader;
    }

    public UserLoader(ProductFactory productFactory) {
        mProductFactory = productFactory;
    }

    public void addListener(OnUserDataUpdateListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(OnUserDataUpdateListener listener) {
        mListeners.remove(listener);
    }

    public boolean isLoading() {
        return mLoading;
    }

    /** Loads the user's data now (pull-to-refresh, back from a page that changes it). */
    public void load(Activity activity) {
        if (!LoginInformation.getInstance().isLogin(mProductFactory.getIdentifier())) {
            update(new JSONObject());
            BikeHelper.postValue(EVENT_LOADED, mProductFactory.getIdentifier());
            return;
        }
        if (mLoading) {
            return;
        }
        mLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("product", mProductFactory.getIdentifier());
        mProductFactory.Http.get(PATH, params, new CbgAsyncHttpResponseHandler(activity) {
            @Override
            public void onSuccess(JSONObject result) {
                mLastLoadTime = SystemClock.elapsedRealtime();
                JSONObject data = result.optJSONObject("user_data");
                update(data != null ? data : new JSONObject());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoading = false;
                BikeHelper.postValue(EVENT_LOADED, mProductFactory.getIdentifier());
            }
        });
    }

    /**
     * Loads the user's data unless the last load is less than minIntervalMs old (the request
     * degradation setting), so switching tabs does not hit the server each time.
     */
    public void loadUnlessRecent(Activity activity, int minIntervalMs) {
        if (mLastLoadTime > 0 && SystemClock.elapsedRealtime() - mLastLoadTime < minIntervalMs
                && LoginInformation.getInstance().isLogin(mProductFactory.getIdentifier())) {
            BikeHelper.postValue(EVENT_LOADED, mProductFactory.getIdentifier());
            return;
        }
        load(activity);
    }

    private void update(JSONObject data) {
        mData = data;
        mUserData = new GameUserData(data);
        for (OnUserDataUpdateListener listener : mListeners) {
            listener.onUserDataUpdate(mUserData);
        }
    }

    JSONObject data() {
        return mData;
    }

    /** The whole user data (wallet balance, new coupon, appoint right). */
    public GameUserData getUserData() {
        return mUserData;
    }

    /** My items sold since last looked at. */
    public int getNewSoldNum() {
        return mData.optInt("new_sold_num");
    }

    /** My items waiting to be listed. */
    public int getWaitOnSaleNum() {
        return mData.optInt("wait_onsale_num");
    }

    /** Items tried on. */
    public int getTryOnNum() {
        return mData.optInt("try_on_num");
    }

    /** Ids of the registers with news, or null. */
    public JSONArray getNewRegisterIds() {
        return mData.optJSONArray("new_register_ids");
    }

    /** Orders waiting to be paid. */
    public int getUnpaidOrderNum() {
        return mData.optInt("unpaid_order_num");
    }

    /** Items offered to me by appointment. */
    public int getAppointedNum() {
        return mData.optInt("appointed_num");
    }

    /** Usable coupons, -1 when unknown. */
    public int getUsableCouponNum() {
        return mData.optInt("usable_coupon_num", -1);
    }

    /** Replies to my counter offers. */
    public int getBargainReplyNum() {
        return mData.optInt("bargain_reply_num");
    }

    /** Favourites. */
    public int getCollectNum() {
        return mData.optInt("collect_num");
    }

    /** A favourite changed (sold, taken back, edited). */
    public boolean isCollectChanged() {
        return mData.optBoolean("collect_changed");
    }

    /** A favourite's price went down. */
    public boolean isCollectPriceDown() {
        return mData.optBoolean("collect_price_down");
    }

    /** A register has news. */
    public boolean hasRegisterRedPoint() {
        return mData.optBoolean("register_red_point");
    }

    /** A seller agreed to my counter offer. */
    public boolean hasAgreedBargain() {
        return mData.optBoolean("has_agreed_bargain");
    }

    /** A reasonable counter offer for one of my items waits. */
    public boolean hasReasonableBargain() {
        return mData.optBoolean("has_reasonable_bargain");
    }

    /** The history of my items has news. */
    public boolean hasHistoryEquipRedPoint() {
        return mData.optBoolean("history_equip_red_point");
    }

    /** Counter offers for my items. */
    public int getNewBargainNum() {
        return mData.optInt("new_bargain_num");
    }

    /** A coupon is about to expire. */
    public boolean isCouponExpiring() {
        return mData.optBoolean("coupon_expiring");
    }

    /** Items of my roles that could be listed. */
    public int getCanSellNum() {
        return mData.optInt("can_sell_num");
    }

    /** Offers for my items. */
    public int getEquipOfferNum() {
        return mData.optInt("equip_offer_num");
    }

    /** My items waiting to be taken back. */
    public int getWaitTakeBackNum() {
        return mData.optInt("wait_take_back_num");
    }

    /** The logged-in role may try items on. */
    public boolean canTryOn() {
        return mData.optBoolean("support_try_on");
    }

    /** The user's subscriptions: getSubscribeNewNum() hits not yet seen, getSubscribeNum() subscriptions, and the rights to create them. */
    public static class SubscribeUserData {
        private final UserLoader mLoader;

        SubscribeUserData(UserLoader loader) {
            mLoader = loader;
        }

        public int getSubscribeNewNum() {
            return mLoader.data().optInt("subscribe_new_num");
        }

        public int getSubscribeNum() {
            return mLoader.data().optInt("subscribe_num");
        }

        /** The user has more subscription rights than the basic ones. */
        public boolean hasExtraRights() {
            return mLoader.data().optBoolean("subscribe_extra_rights");
        }

        /** Keys of the subscription types the user may create now. */
        public List<String> getAvailableTypeKeys() {
            List<String> keys = new ArrayList<>();
            JSONArray array = mLoader.data().optJSONArray("subscribe_available_types");
            for (int i = 0; array != null && i < array.length(); i++) {
                keys.add(array.optString(i));
            }
            return keys;
        }
    }

    /** Red points of the user's pages: hasSettingRedPoint() is true while the settings page has one. */
    public static class RedPointChecker {
        private final UserLoader mLoader;

        RedPointChecker(UserLoader loader) {
            mLoader = loader;
        }

        public boolean hasSettingRedPoint() {
            return mLoader.data().optBoolean("setting_red_point");
        }
    }
}
