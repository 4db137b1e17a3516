package com.netease.cbg.condition;

import android.content.Context;

import org.json.JSONObject;

/**
 * "duplicate_single_select_input_group": the duplicate single select group under its input name.
 */
public class DuplicateSingleSelectInputCondition extends DuplicateSingleSelectCondition {

    public DuplicateSingleSelectInputCondition(ConditionFactory factory, Context context, JSONObject jsonObject) {
        super(factory, context, jsonObject);
    }
}
