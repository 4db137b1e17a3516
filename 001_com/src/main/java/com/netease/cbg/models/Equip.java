package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An item (equipment, pet, role, coins ...) on sale, as the server sends it in "equip_list" and
 * item replies. An item is one (serverid, game_ordersn); equals and hashCode use these two.
 * Prices are in fen.
 */
public class Equip implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public String eid;
    public long equipid;
    public int serverid;
    @androidx.annotation.Nullable
    public String server_name;
    public String area_name;
    public String game_ordersn;
    public int storage_type;
    public int status;
    public String status_desc;
    public int equip_status;
    public long price;
    public String tag;
    public String product;
    public int kindid;
    public String equip_type;
    public String equip_name;
    public int equip_level;
    public String icon;
    public String level_desc;
    public String format_equip_name;
    public String desc_sumup_short;
    public String selling_time;
    /** The item's extra attributes, JSON object text. */
    public String other_info;
    /** The headline (news) this list row stands for, JSON object text; null for an item row. */
    public String headline;
    public boolean can_buy;
    public boolean is_time_lock;
    public boolean allow_cross_buy;
    public boolean is_recommend_choice;
    public boolean is_play_sell_same_time;
    public boolean is_agent_role_keep_online;
    public PriceExplanation price_explanation;

    public Equip() {
    }

    public static Equip parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Equip equip = new Equip();
        equip.eid = optString(json, "eid");
        equip.equipid = json.optLong("equipid");
        equip.serverid = json.optInt("serverid");
        equip.server_name = optString(json, "server_name");
        equip.area_name = optString(json, "area_name");
        equip.game_ordersn = optString(json, "game_ordersn");
        equip.storage_type = json.optInt("storage_type");
        equip.status = json.optInt("status");
        equip.status_desc = optString(json, "status_desc");
        equip.equip_status = json.optInt("equip_status");
        equip.price = json.optLong("price");
        equip.tag = optString(json, "tag");
        equip.product = optString(json, "product");
        equip.kindid = json.optInt("kindid");
        equip.equip_type = optString(json, "equip_type");
        equip.equip_name = optString(json, "equip_name");
        equip.equip_level = json.optInt("equip_level");
        equip.icon = optString(json, "icon");
        equip.level_desc = optString(json, "level_desc");
        equip.format_equip_name = optString(json, "format_equip_name");
        if (TextUtils.isEmpty(equip.format_equip_name)) {
            equip.format_equip_name = equip.equip_name;
        }
        equip.desc_sumup_short = optString(json, "desc_sumup_short");
        equip.selling_time = optString(json, "selling_time");
        equip.other_info = optString(json, "other_info");
        equip.headline = optString(json, "headline");
        equip.can_buy = json.optBoolean("can_buy");
        equip.is_time_lock = json.optBoolean("is_time_lock");
        equip.allow_cross_buy = json.optBoolean("allow_cross_buy");
        equip.is_recommend_choice = json.optBoolean("is_recommend_choice");
        equip.is_play_sell_same_time = json.optBoolean("is_play_sell_same_time");
        equip.is_agent_role_keep_online = json.optBoolean("is_agent_role_keep_online");
        equip.price_explanation = PriceExplanation.parse(json.optJSONObject("price_explanation"));
        return equip;
    }

    /** A string field; an object or array value gives its JSON text, a missing one null. */
    private static String optString(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        return String.valueOf(json.opt(key));
    }

    public static List<Equip> parseList(JSONArray array) throws JSONException {
        List<Equip> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            list.add(parse(array.getJSONObject(i)));
        }
        return list;
    }

    /** The items of a list reply, its "equip_list"; null when the reply has none. */
    public static List<Equip> parseListFromRequest(JSONObject result) throws JSONException {
        if (result == null || !result.has("equip_list")) {
            return null;
        }
        return parseList(result.getJSONArray("equip_list"));
    }

    /** The price item the buyer pays; null when the price has no explanation. */
    public PriceExplanation.PriceItem getChoosePriceItem() {
        return price_explanation == null ? null : price_explanation.getChoosePriceItem();
    }

    /** The price the buyer pays, in fen: the chosen price item's, else the item's price. */
    public long getChoosePrice() {
        PriceExplanation.PriceItem item = getChoosePriceItem();
        return item != null && item.price > 0 ? item.price : price;
    }

    /** An item sold at an activity's price. */
    public boolean isPromotionEquip() {
        PriceExplanation.PriceItem item = getChoosePriceItem();
        return item != null && item.activity_info != null && !TextUtils.isEmpty(item.activity_info.activity_sn);
    }

    /** The line under the item's name: its level, else its area and server. */
    public String getDisplaySubTitle() {
        if (!TextUtils.isEmpty(level_desc)) {
            return level_desc;
        }
        if (!TextUtils.isEmpty(area_name) && !TextUtils.isEmpty(server_name)) {
            return area_name + "-" + server_name;
        }
        return server_name == null ? "" : server_name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Equip)) {
            return false;
        }
        Equip other = (Equip) o;
        return serverid == other.serverid && TextUtils.equals(game_ordersn, other.game_ordersn);
    }

    @Override
    public int hashCode() {
        return 31 * serverid + (game_ordersn == null ? 0 : game_ordersn.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<Equip> CREATOR = new Creator<Equip>() {
        @Override
        public Equip createFromParcel(Parcel in) {
            return (Equip) in.readSerializable();
        }

        @Override
        public Equip[] newArray(int size) {
            return new Equip[size];
        }
    };
}
