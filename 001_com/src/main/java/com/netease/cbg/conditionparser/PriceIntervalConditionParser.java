/*
 * Treats the range as prices: checkInterval rejects negative or reversed bounds with a toast for
 * each case, toQueryValue multiplies each typed side by 100, and getShowText appends the currency
 * unit.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.utils.ToastUtils;

/**
 * Price range typed in yuan; the server takes prices in fen, so query values are multiplied by
 * 100.
 */
public class PriceIntervalConditionParser extends IntervalInputConditionParser {
    private Context context;

    public PriceIntervalConditionParser(Condition condition) {
        super(condition);
        context = CbgApp.getContext();
    }

    @Override
    protected boolean checkInterval(int minPrice, int maxPrice) {
        // Empty sides arrive here as the default bounds, so the defaults themselves must be
        // non-negative to pass.
        if (minPrice < 0 || maxPrice < 0) {
            ToastUtils.show(context, "价格不能为负");
            return false;
        }
        if (minPrice > maxPrice) {
            ToastUtils.show(context, "最低价格不能超过最高价格");
            return false;
        }
        return true;
    }

    @Override
    protected String toQueryValue(String text) {
        try {
            // Example: "25" is sent as "2500"; text that is not a whole number is sent unchanged.
            return String.valueOf(Long.parseLong(text) * 100);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    @Override
    public String getShowText() {
        String text = super.getShowText();
        return VALUE_NOT_LIMIT.equals(text) ? text : text + "元";
    }
}
