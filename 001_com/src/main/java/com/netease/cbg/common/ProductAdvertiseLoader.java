package com.netease.cbg.common;

import android.text.TextUtils;

import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.network.ErrorInfo;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.advertise.AdvertiseLoader;
import com.netease.cbgbase.common.LogHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The advertises of one game, from its front-page ad data (auto_topic/front_page_ad_data). The
 * reply's "ad_data" maps each slot (for example "top_banner", "popup", "game_rec") to a list of
 * entries; every entry becomes an {@link Advertise} whose advertise_type is its slot.
 * {@link #checkUpdate()} reloads them when they are older than {@link #UPDATE_INTERVAL}; after a
 * change the holders reload and the listener is told.
 */
public class ProductAdvertiseLoader extends AdvertiseLoader {
    private static final String TAG = "ProductAdvertiseLoader";
    public static final String PATH = "auto_topic/front_page_ad_data";
    public static final String TYPE_TOP_BANNER = "top_banner";
    public static final String TYPE_POPUP = "popup";
    public static final String TYPE_CPA = "cpa";
    public static final String TYPE_CBG_WALLET_PREPARE_TIPS = "cbg_wallet_prepare_tips";
    /** Milliseconds after which checkUpdate loads the advertises again. */
    public static final long UPDATE_INTERVAL = 5 * 60 * 1000L;

    private static final Map<String, ProductAdvertiseLoader> sLoaders = new HashMap<>();

    private final ProductFactory mProductFactory;
    private final Map<String, List<Advertise>> mAdvertises = new LinkedHashMap<>();
    private final List<AdvertiseHolder> mHolders = new CopyOnWriteArrayList<>();
    private long mLastUpdateTime;
    private boolean mLoading;

    /** The loader of this game; one per game for the whole process. */
    public static synchronized ProductAdvertiseLoader of(ProductFactory productFactory) {
        ProductAdvertiseLoader loader = sLoaders.get(productFactory.getIdentifier());
        if (loader == null) {
            loader = new ProductAdvertiseLoader(productFactory);
            sLoaders.put(productFactory.getIdentifier(), loader);
        }
        return loader;
    }

    public ProductAdvertiseLoader(ProductFactory productFactory) {
        mProductFactory = productFactory;
    }

    public ProductFactory getProductFactory() {
        return mProductFactory;
    }

    /** Loads the advertises unless a load runs or the last one is recent. */
    public void checkUpdate() {
        if (mLoading || (mLastUpdateTime > 0 && System.currentTimeMillis() - mLastUpdateTime < UPDATE_INTERVAL)) {
            return;
        }
        load();
    }

    /** Loads the advertises now. */
    public void load() {
        mLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("product", mProductFactory.getIdentifier());
        mProductFactory.Http.get(PATH, params, new CbgAsyncHttpResponseHandler(null) {
            @Override
            public void onSuccess(JSONObject result) {
                mLoading = false;
                mLastUpdateTime = System.currentTimeMillis();
                setAdData(result.optJSONObject("ad_data"));
            }

            @Override
            public void onError(ErrorInfo error) {
                mLoading = false;
                LogHelper.log(TAG, "cannot load advertises of " + mProductFactory.getIdentifier() + ": " + error.getMessage());
            }
        });
    }

    /** Replaces the advertises with those of adData; holders and listener hear of a change. */
    public void setAdData(JSONObject adData) {
        Map<String, List<Advertise>> advertises = new LinkedHashMap<>();
        if (adData != null) {
            Iterator<String> keys = adData.keys();
            while (keys.hasNext()) {
                String type = keys.next();
                JSONArray array = adData.optJSONArray(type);
                List<Advertise> list = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    Advertise advertise = Advertise.fromJson(item);
                    advertise.advertise_type = type;
                    if (TextUtils.isEmpty(advertise.tid)) {
                        advertise.tid = type;
                    }
                    if (TextUtils.isEmpty(advertise.id)) {
                        advertise.id = type + "_" + i;
                    }
                    list.add(advertise);
                }
                advertises.put(type, list);
            }
        }
        boolean changed;
        synchronized (mAdvertises) {
            changed = !mAdvertises.equals(advertises);
            mAdvertises.clear();
            mAdvertises.putAll(advertises);
        }
        if (changed) {
            for (AdvertiseHolder holder : mHolders) {
                holder.load();
            }
            notifyAdvertiseUpdate();
        }
    }

    /** The advertises of one slot, in the server's order; empty when there are none. */
    public List<Advertise> getAdvertises(String type) {
        synchronized (mAdvertises) {
            List<Advertise> list = mAdvertises.get(type);
            return list == null ? new ArrayList<Advertise>() : new ArrayList<>(list);
        }
    }

    /** Every advertise of every slot. */
    public List<Advertise> getAllAdvertises() {
        List<Advertise> all = new ArrayList<>();
        synchronized (mAdvertises) {
            for (List<Advertise> list : mAdvertises.values()) {
                all.addAll(list);
            }
        }
        return all;
    }

    /** The advertise of any slot whose id is key, or null. */
    public Advertise getAdvertise(String key) {
        for (Advertise advertise : getAllAdvertises()) {
            if (TextUtils.equals(advertise.id, key)) {
                return advertise;
            }
        }
        return null;
    }

    public List<Advertise> getTopBannerAdvertises() {
        return getAdvertises(TYPE_TOP_BANNER);
    }

    /** The first cpa (cross-game activity) advertise, or null. */
    public Advertise getCpaAdvertise() {
        List<Advertise> list = getAdvertises(TYPE_CPA);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first popup advertise, or null. */
    public Advertise getPopupAdvertise() {
        List<Advertise> list = getAdvertises(TYPE_POPUP);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The text shown while the game's wallet is being prepared, or null. */
    public String getCbgWalletPrepareTips() {
        List<Advertise> list = getAdvertises(TYPE_CBG_WALLET_PREPARE_TIPS);
        if (list.isEmpty()) {
            return null;
        }
        Advertise advertise = list.get(0);
        return TextUtils.isEmpty(advertise.content) ? advertise.title : advertise.content;
    }

    /**
     * Holds the one advertise of a slot (its tid, matched against the advertise's tid or
     * advertise_type) that the holder accepts. With keepUpdated the holder follows every change of
     * the loader's advertises; without it, it changes only on {@link #load()}.
     */
    public static class AdvertiseHolder {
        protected final ProductAdvertiseLoader mLoader;
        protected final String mTid;
        private Advertise mAdvertise;

        public AdvertiseHolder(ProductAdvertiseLoader loader, String tid, boolean keepUpdated) {
            mLoader = loader;
            mTid = tid;
            if (keepUpdated) {
                loader.mHolders.add(this);
            }
        }

        /** Whether this holder takes the advertise; all are taken by default. */
        public boolean acceptAdvertise(Advertise advertise) {
            return true;
        }

        /** Called after the held advertise changed. */
        public void onAdvertiseUpdated() {
        }

        public Advertise getAdvertise() {
            return mAdvertise;
        }

        public String getTid() {
            return mTid;
        }

        /** Picks the first accepted advertise of the slot from the loader. */
        public void load() {
            Advertise found = null;
            for (Advertise advertise : mLoader.getAllAdvertises()) {
                if ((TextUtils.equals(mTid, advertise.tid) || TextUtils.equals(mTid, advertise.advertise_type))
                        && acceptAdvertise(advertise)) {
                    found = advertise;
                    break;
                }
            }
            boolean changed = found == null ? mAdvertise != null : !found.equals(mAdvertise);
            mAdvertise = found;
            if (changed) {
                onAdvertiseUpdated();
            }
        }

        /** Stops following the loader's changes. */
        public void release() {
            mLoader.mHolders.remove(this);
        }
    }
}
