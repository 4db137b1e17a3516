package com.netease.cbg.conditionparser;

import com.netease.cbg.models.Condition;

/**
 * Picks server types (or a server list) from the configured options; one choice unless
 * max_select_count says otherwise.
 */
public class ServerTypeSelectConditionParser extends SelectConditionParser {

    public ServerTypeSelectConditionParser(Condition condition) {
        super(condition);
    }
}
