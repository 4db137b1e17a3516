package com.netease.cbg.condition;

import android.content.Context;

import org.json.JSONObject;

/**
 * "multi_level_group": a condition group whose childs depend on the choice of the ones above.
 */
public class MultipleLevelGroupCondition extends ConditionGroup {

    public MultipleLevelGroupCondition(ConditionFactory factory, Context context, JSONObject jsonObject) {
        super(factory, context, jsonObject);
    }
}
