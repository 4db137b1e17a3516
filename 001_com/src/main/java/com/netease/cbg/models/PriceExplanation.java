package com.netease.cbg.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * How an item's price is made up: the server's "price_explanation" of an item, a list of price
 * items (the plain price, an activity price ...) and the type of the one the buyer pays.
 */
public class PriceExplanation implements Serializable {
    private static final long serialVersionUID = 1L;

    public String choose_price_type;
    public List<PriceItem> price_items = new ArrayList<>();

    public static PriceExplanation parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        PriceExplanation explanation = new PriceExplanation();
        explanation.choose_price_type = json.optString("choose_price_type", null);
        JSONArray items = json.optJSONArray("price_items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                PriceItem item = PriceItem.parse(items.optJSONObject(i));
                if (item != null) {
                    explanation.price_items.add(item);
                }
            }
        }
        return explanation;
    }

    /** The price item of choose_price_type; null when there is none. */
    public PriceItem getChoosePriceItem() {
        if (choose_price_type == null || price_items == null) {
            return null;
        }
        for (PriceItem item : price_items) {
            if (choose_price_type.equals(item.type)) {
                return item;
            }
        }
        return null;
    }

    /** One price of an item, in fen; activity_info is set when an activity gives the price. */
    public static class PriceItem implements Serializable {
        private static final long serialVersionUID = 1L;

        public String type;
        public String desc;
        public long price;
        public ActivityInfo activity_info;

        public static PriceItem parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            PriceItem item = new PriceItem();
            item.type = json.optString("type", null);
            item.desc = json.optString("desc", null);
            item.price = json.optLong("price");
            item.activity_info = ActivityInfo.parse(json.optJSONObject("activity_info"));
            return item;
        }
    }

    /** The activity (allowance, promotion) behind a price item. */
    public static class ActivityInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String activity_sn;
        public String activity_name;

        public static ActivityInfo parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            ActivityInfo info = new ActivityInfo();
            info.activity_sn = json.optString("activity_sn", null);
            info.activity_name = json.optString("activity_name", null);
            return info;
        }
    }
}
