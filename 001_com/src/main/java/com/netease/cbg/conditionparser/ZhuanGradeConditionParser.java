package com.netease.cbg.conditionparser;

import com.netease.cbg.models.Condition;

/**
 * Reincarnation-and-level range, chosen from presets such as "1转155-175". The presets carry the
 * server's combined grade numbers in min/max.
 */
public class ZhuanGradeConditionParser extends IntervalSelectConditionParser {

    public ZhuanGradeConditionParser(Condition condition) {
        super(condition);
    }
}
