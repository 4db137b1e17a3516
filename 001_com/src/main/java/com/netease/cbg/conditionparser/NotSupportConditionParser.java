package com.netease.cbg.conditionparser;

import com.netease.cbg.models.Condition;

/**
 * Parser for condition types this version does not know. Such conditions add nothing to the query
 * and are hidden where the kind asks for it.
 */
public class NotSupportConditionParser extends ConditionParser {

    public NotSupportConditionParser(Condition condition) {
        super(condition);
    }

    @Override
    public boolean isSupport() {
        return false;
    }

    @Override
    public String getShowText() {
        return "暂不支持";
    }
}
