package com.netease.cbg.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Equip;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The items the user looked at recently in one game, newest first, kept on the device per game
 * and signed-in account: each record is the item's JSON as the detail page got it. At most
 * {@link #MAX_COUNT} are kept; looking at an item again moves it to the front.
 */
public class BrowseHistory {
    public static final int MAX_COUNT = 100;

    private final String mPrefsName;

    BrowseHistory(String prefsName) {
        mPrefsName = prefsName;
    }

    private SharedPreferences prefs() {
        return CbgApp.getContext().getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
    }

    private static String key() {
        return "records_" + AccountManager.getLoginUrs();
    }

    private synchronized JSONArray records() {
        String json = prefs().getString(key(), null);
        if (TextUtils.isEmpty(json)) {
            return new JSONArray();
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private synchronized void save(JSONArray records) {
        prefs().edit().putString(key(), records.toString()).apply();
    }

    private static String idOf(JSONObject equip) {
        return equip.optInt("serverid") + "_" + equip.optString("game_ordersn", equip.optString("eid"));
    }

    private static String idOf(Equip equip) {
        return equip.serverid + "_" + (equip.game_ordersn != null ? equip.game_ordersn : equip.eid);
    }

    /** Records that the user looked at this item (its JSON as the detail page got it). */
    public synchronized void add(JSONObject equip) {
        if (equip == null) {
            return;
        }
        String id = idOf(equip);
        JSONArray old = records();
        JSONArray records = new JSONArray();
        records.put(equip);
        for (int i = 0; i < old.length() && records.length() < MAX_COUNT; i++) {
            JSONObject record = old.optJSONObject(i);
            if (record != null && !id.equals(idOf(record))) {
                records.put(record);
            }
        }
        save(records);
    }

    /** The items looked at, newest first. */
    public List<Equip> getEquips() {
        JSONArray records = records();
        List<Equip> equips = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record != null) {
                equips.add(Equip.parse(record));
            }
        }
        return equips;
    }

    /** How many items were looked at. */
    public int getCount() {
        return records().length();
    }

    /** Forgets one item. */
    public synchronized void removeEquip(Equip equip) {
        if (equip == null) {
            return;
        }
        String id = idOf(equip);
        JSONArray old = records();
        JSONArray records = new JSONArray();
        for (int i = 0; i < old.length(); i++) {
            JSONObject record = old.optJSONObject(i);
            if (record != null && !id.equals(idOf(record))) {
                records.put(record);
            }
        }
        save(records);
    }

    /** Forgets every item. */
    public synchronized void clearAll() {
        prefs().edit().remove(key()).apply();
    }
}
