package com.netease.cbg.conditionparser;

import com.netease.cbg.models.Condition;

/**
 * Reincarnation rank range ("0转" ... "4转"), chosen from presets.
 */
public class ZhuanRankConditionParser extends IntervalSelectConditionParser {

    public ZhuanRankConditionParser(Condition condition) {
        super(condition);
    }
}
