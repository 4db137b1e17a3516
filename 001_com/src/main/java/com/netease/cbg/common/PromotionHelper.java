package com.netease.cbg.common;

import android.text.TextUtils;

import com.netease.cbg.models.Equip;
import com.netease.cbg.models.PriceExplanation;

/**
 * Texts of an item's promotion price.
 */
public class PromotionHelper {
    private PromotionHelper() {
    }

    /** The name of the promotion the item's chosen price comes from, else the price's own text. */
    public static String getPromotionDesc(ProductFactory product, Equip equip) {
        PriceExplanation.PriceItem item = equip.getChoosePriceItem();
        if (item == null) {
            return "";
        }
        if (item.activity_info != null && !TextUtils.isEmpty(item.activity_info.activity_name)) {
            return item.activity_info.activity_name;
        }
        return item.desc == null ? "" : item.desc;
    }
}
