package com.netease.cbg.condition;

import android.content.Context;

import org.json.JSONObject;

/**
 * "condition_group.equip_effect_skill": the equipment's effect and skill conditions, a condition
 * group of its childs.
 */
public class EffectSkillGroup extends ConditionGroup {

    public EffectSkillGroup(ConditionFactory factory, Context context, JSONObject jsonObject) {
        super(factory, context, jsonObject);
    }
}
