/*
 * Holds one equipment search condition (level, kind, type and amount) and serializes it to a JSON
 * object with a fixed search_type and is_special set to true. Each string field is passed to
 * ParamCheck.checkNotNull in the constructor and setters, while the amount takes any int.
 * Companion.createWjdEquip builds an instance with an empty equipment type.
 */
package com.netease.cbg.condition.model;

import com.netease.loginapi.ParamCheck;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装备搜索条件
 */
public final class WjdEquip {

    public WjdEquip(String equipLevel, String equipKind, String equipType, int equipAmount) {
        ParamCheck.checkNotNull(equipLevel, "equipLevel");
        ParamCheck.checkNotNull(equipKind, "equipKind");
        ParamCheck.checkNotNull(equipType, "equipType");
        this.equipLevel = equipLevel;
        this.equipKind = equipKind;
        this.equipType = equipType;
        this.equipAmount = equipAmount;
    }

    public final int getEquipAmount() {
        return this.equipAmount;
    }

    public final String getEquipKind() {
        return this.equipKind;
    }

    public final String getEquipLevel() {
        return this.equipLevel;
    }

    public final String getEquipType() {
        return this.equipType;
    }

    public final void setEquipAmount(int equipAmount) {
        this.equipAmount = equipAmount;
    }

    public final void setEquipKind(String equipKind) {
        ParamCheck.checkNotNull(equipKind, "<set-?>");
        this.equipKind = equipKind;
    }

    public final void setEquipLevel(String equipLevel) {
        ParamCheck.checkNotNull(equipLevel, "<set-?>");
        this.equipLevel = equipLevel;
    }

    public final void setEquipType(String equipType) {
        ParamCheck.checkNotNull(equipType, "<set-?>");
        this.equipType = equipType;
    }

    public final JSONObject toJsonObject() {
        try {
            JSONObject object = new JSONObject();
            object.put("level", this.equipLevel);
            object.put("kindid", this.equipKind);
            object.put("amount", this.equipAmount);
            object.put("equip_type", this.equipType);
            object.put("search_type", "overall_wjd_equip_search");
            object.put("is_special", true);
            return object;
        } catch (JSONException e) {
            // JSONObject.put declares the checked JSONException. rethrow lets it escape unchecked,
            // and the throw keyword tells the compiler that this branch ends.
            throw rethrow(e);
        }
    }

    @Override
    public String toString() {
        // equipType is left out. For example, level "60", kind "12" and amount 3 give "6012*3".
        return equipLevel + equipKind + "*" + equipAmount;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed. The
        // unchecked cast lets the original exception pass through unchanged, so the method never
        // actually returns.
        throw (T) thrown;
    }

    public static final com.netease.cbg.condition.model.WjdEquip.Companion Companion = new com.netease.cbg.condition.model.WjdEquip.Companion();

    public static final class Companion {

        private Companion() {}

        public final com.netease.cbg.condition.model.WjdEquip createWjdEquip(String equipLevel, String equipKind, int equipAmount) {
            ParamCheck.checkNotNull(equipLevel, "equipLevel");
            ParamCheck.checkNotNull(equipKind, "equipKind");
            // The type is empty rather than null, so it passes the constructor's check and
            // serializes as an empty string.
            return new com.netease.cbg.condition.model.WjdEquip(equipLevel, equipKind, "", equipAmount);
        }
    }

    private int equipAmount;
    private String equipKind;
    private String equipLevel;
    private String equipType;
}
