/*
 * Holds one lingshi search condition of level, kind and amount, and serializes it to a JSON object
 * tagged with a fixed search_type and is_special true. The string fields go through
 * ParamCheck.checkNotNull in the constructor and setters.
 */
package com.netease.cbg.condition.model;

import com.netease.loginapi.ParamCheck;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 灵石搜索条件
 */
public final class WjdLingShi {

    public WjdLingShi(String lingshiLevel, String lingshiKind, int linghshiAmount) {
        ParamCheck.checkNotNull(lingshiLevel, "lingshiLevel");
        ParamCheck.checkNotNull(lingshiKind, "lingshiKind");
        this.lingshiLevel = lingshiLevel;
        this.lingshiKind = lingshiKind;
        this.linghshiAmount = linghshiAmount;
    }

    public final int getLinghshiAmount() {
        return this.linghshiAmount;
    }

    public final String getLingshiKind() {
        return this.lingshiKind;
    }

    public final String getLingshiLevel() {
        return this.lingshiLevel;
    }

    public final void setLinghshiAmount(int linghshiAmount) {
        this.linghshiAmount = linghshiAmount;
    }

    public final void setLingshiKind(String lingshiKind) {
        ParamCheck.checkNotNull(lingshiKind, "<set-?>");
        this.lingshiKind = lingshiKind;
    }

    public final void setLingshiLevel(String lingshiLevel) {
        ParamCheck.checkNotNull(lingshiLevel, "<set-?>");
        this.lingshiLevel = lingshiLevel;
    }

    public final JSONObject toJsonObject() {
        try {
            JSONObject object = new JSONObject();
            // The level goes under "equip_level" here, not "level" as in WjdEquip's JSON, and no
            // "equip_type" is written.
            object.put("equip_level", this.lingshiLevel);
            object.put("kindid", this.lingshiKind);
            object.put("amount", this.linghshiAmount);
            object.put("search_type", "overall_wjd_lingshi_search");
            object.put("is_special", true);
            return object;
        } catch (JSONException e) {
            // Same rethrow as in WjdEquip: the checked JSONException leaves unchanged without a
            // throws clause.
            throw rethrow(e);
        }
    }

    @Override
    public String toString() {
        // Example: level "3", kind "7" and amount 2 give "37*2".
        return lingshiLevel + lingshiKind + "*" + linghshiAmount;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int linghshiAmount;
    private String lingshiKind;
    private String lingshiLevel;

}
