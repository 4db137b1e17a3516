/*
 * Builds condition objects from JSON configs. Each config's type string picks a built-in class in
 * newCondition; types not matched there are looked up among Creator objects registered with
 * addCreator. Before building, fixConditionValue replaces string values starting with "@" by
 * entries from a mapping set through setConditionValueMapping or appendConditionValueMapping,
 * recursing into nested objects and arrays. createCondition then rejects a condition that holds a
 * stored throwable or reports a non-empty invalid-config message, passing the error to
 * Condition.throwError.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.netease.cbgbase.common.LogHelper;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionFactory {
    /**
     * Lookup table for "@" references; while it is null, fixConditionValue changes nothing.
     */
    private JSONObject mMappingJson;
    /**
     * Filled through addCreator, which keeps at most one creator per type; lookup takes the first
     * type match.
     */
    private List<Creator> mCreatorList = new ArrayList<>();

    /**
     * Extension point for types that newCondition does not know; subclasses supply
     * createCondition.
     */
    public static abstract class Creator {
        private String type;

        public Creator(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public abstract BaseCondition createCondition(ConditionFactory factory, Context context, JSONObject jsonConfig);

        static String peekType(Creator creator) {
            return creator.type;
        }
    }

    @Nullable
    private BaseCondition createConditionFormCreator(Context context, String type, JSONObject jsonConfig) {
        fixConditionValue(jsonConfig);
        for (Creator creator : mCreatorList) {
            if (TextUtils.equals(Creator.peekType(creator), type)) {
                return creator.createCondition(this, context, jsonConfig);
            }
        }
        return null;
    }

    /**
     * Built-in names are tested before the creators, so a creator registered under one of these
     * names is never used.
     */
    private BaseCondition newCondition(Context context, JSONObject jsonConfig, String type) throws JSONException {
        if ("range_input".equals(type)) {
            return new RangeInputCondition(this, context, jsonConfig);
        } else if ("range_input_with_select".equals(type)) {
            return new RangeInputCondition(this, context, jsonConfig);
        } else if ("range_slider".equals(type)) {
            return new RangeBarCondition(this, context, jsonConfig);
        } else if ("tow_level_select".equals(type)) {
            return new RadioGroupSelectCondition(this, context, jsonConfig);
        } else if ("condition_group".equals(type) || "condition_group_input".equals(type)) {
            return new ConditionGroup(this, context, jsonConfig);
        } else if ("condition_group.equip_effect_skill".equals(type)) {
            return new EffectSkillGroup(this, context, jsonConfig);
        } else if ("indexer_list_check".equals(type)) {
            return new IndexerListCondition(this, context, jsonConfig);
        } else if ("input_integer".equals(type)) {
            // Only input_integer gets an extra argument, a fresh empty Bundle.
            return new InputIntegerCondition(this, context, jsonConfig, new Bundle());
        } else if ("input_float".equals(type)) {
            return new InputDecimalCondition(this, context, jsonConfig);
        } else if ("multiple_select".equals(type)) {
            return new ButtonCheckCondition(this, context, jsonConfig);
        } else if ("checkbox".equals(type)) {
            return new CheckBoxCondition(this, context, jsonConfig);
        } else if ("logic_radio".equals(type)) {
            return new LogicRadioCondition(this, context, jsonConfig);
        } else if ("single_select_and_input".equals(type)) {
            return new SingleSelectInputInnerCondition(this, context, jsonConfig);
        } else if ("either_or_select".equals(type)) {
            return new EitherOrCondition(this, context, jsonConfig);
        } else if ("option_selection".equals(type)) {
            return new OptionSelectCondition(this, context, jsonConfig);
        } else if ("condition_group".equals(type) || "condition_group_input".equals(type)) {
            return new ConditionGroup(this, context, jsonConfig);
        } else if ("duplicate_single_select_group".equals(type)) {
            return new DuplicateSingleSelectCondition(this, context, jsonConfig);
        } else if ("duplicate_single_select_input_group".equals(type)) {
            return new DuplicateSingleSelectInputCondition(this, context, jsonConfig);
        } else if ("multiple_level_single_select".equals(type)) {
            return new MultipleLevelSingleSelectCondition(this, context, jsonConfig);
        } else if ("condition_selection".equals(type)) {
            return new ConditionSelectionGroup(this, context, jsonConfig);
        } else if ("multi_level_group".equals(type)) {
            return new MultipleLevelGroupCondition(this, context, jsonConfig);
        } else if ("turn_grade".equals(type)) {
            return new TurnGradeCondition(this, context, jsonConfig);
        } else if (TextUtils.equals(type, "condition_seperator")) {
            return new SeperatorCondition(this, context, jsonConfig);
        } else if (TextUtils.equals(type, "condition_group_addition")) {
            return new AddConditionGroup(this, context, jsonConfig);
        } else if (TextUtils.equals(type, "single_input_with_select")) {
            return new SingleInputWithSelectCondition(this, context, jsonConfig);
        } else if (TextUtils.equals(type, "single_slider")) {
            return new SingleSliderCondition(this, context, jsonConfig);
        } else if (TextUtils.equals(type, "list_select")) {
            return new ListSelectCondition(this, context, jsonConfig);
        } else if (TextUtils.equals(type, "multi_select_and_input")) {
            return new MultiSelectWithSelectInputCondition(this, context, jsonConfig);
        } else if (TextUtils.equals(type, "condition_title")) {
            return new ConditionTitle(this, context, jsonConfig);
        } else {
            return createConditionFormCreator(context, type, jsonConfig);
        }
    }

    public void addCreator(Creator creator) {
        // Replaces an existing creator of the same type; the loop breaks right after removing, so
        // the list is not iterated further once it has changed.
        for (Creator creator1 : mCreatorList) {
            if (TextUtils.equals(creator1.getType(), creator.getType())) {
                mCreatorList.remove(creator1);
                break;
            }
        }
        // New and replacing creators both go to the end of the list.
        mCreatorList.add(creator);
    }

    public void appendConditionValueMapping(JSONObject mapping) {
        // Creates the table even when mapping is null, which turns "@" resolution on; with no
        // entries every "@" value is then looked up, misses and is dropped.
        if (mMappingJson == null) {
            mMappingJson = new JSONObject();
        }
        if (mapping != null) {
            Iterator<String> keyIterator = mapping.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                try {
                    // Later calls overwrite earlier entries that share a key.
                    mMappingJson.put(key, mapping.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Nullable
    public BaseCondition createCondition(Context context, JSONObject jsonConfig) throws JSONException {
        if (jsonConfig == null) {
            // If throwError returns instead of throwing, null comes back; the same holds for each
            // error check below.
            Condition.throwError(new IllegalArgumentException("筛选配置为空"));
            return null;
        }
        fixConditionValue(jsonConfig);
        // getString throws JSONException when the config has no type entry.
        BaseCondition condition = newCondition(context, jsonConfig, jsonConfig.getString("type"));
        if (condition == null) {
            Condition.throwError(new IllegalArgumentException("不支持的控件类型：" + jsonConfig.toString()));
            return null;
        }
        if (condition instanceof BaseConfigCondition) {
            BaseConfigCondition c = (BaseConfigCondition) condition;
            // A BaseConfigCondition carrying a non-null throwable is treated as failed and not
            // handed out.
            if (c.throwable != null) {
                Condition.throwError(c.throwable);
                return null;
            }
        }
        // A null or empty message means the config is within range.
        String configInvalidMsg = condition.checkConfigInvalidMsg();
        if (!TextUtils.isEmpty(configInvalidMsg)) {
            Condition.throwError(new InvalidParameterException("筛选配置数据超出可处理范围：" + configInvalidMsg + "，具体配置：" + jsonConfig.toString()));
            return null;
        }
        return condition;
    }

    @Nullable
    public FilterCondition createFilterCondition(Context context, JSONObject jsonConfig) throws JSONException {
        fixConditionValue(jsonConfig);
        BaseCondition condition = createCondition(context, jsonConfig);
        if (condition == null) {
            return null;
        }
        // The result wraps the built condition and reuses its context.
        return new FilterCondition(this, condition.mContext, condition);
    }

    @Deprecated
    public BaseCondition createSubscribeCondition(Context context, JSONObject jsonConfig) throws JSONException {
        return createCondition(context, jsonConfig);
    }

    public void fixConditionValue(JSONObject condition) {
        if (condition == null) {
            return;
        }
        if (mMappingJson == null) {
            return;
        }
        Map<String, Object> valueMap = new HashMap<>();
        Iterator<String> keyIterator = condition.keys();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            try {
                Object value = condition.get(key);
                if (value instanceof String) {
                    String valueStr = condition.optString(key);
                    // Only the text after the leading "@" is used as the mapping key.
                    if (valueStr != null && valueStr.startsWith("@")) {
                        valueStr = valueStr.substring(1);
                        Object obj = null;
                        try {
                            if (mMappingJson.has(valueStr)) {
                                obj = mMappingJson.get(valueStr);
                            } else {
                                LogHelper.d("undefined auto key", valueStr);
                                // Putting null into an org.json object removes the key, so an
                                // unresolved reference drops the field from the config.
                                obj = null;
                            }
                            // Replacements are collected and written after the loop, so the object
                            // is not changed while its keys are being iterated.
                            valueMap.put(key, obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (value instanceof JSONArray) {
                    JSONArray array = condition.optJSONArray(key);
                    // optJSONObject gives null for elements that are not objects, and the method's
                    // null check returns at once for them.
                    for (int i = 0, n = array.length(); i < n; i++) {
                        fixConditionValue(array.optJSONObject(i));
                    }
                } else if (value instanceof JSONObject) {
                    fixConditionValue((JSONObject) value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Set<String> set = valueMap.keySet();
        for (String key : set) {
            try {
                condition.put(key, valueMap.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void removeCreator(Creator creator) {
        // Matches the given object, not its type string, so a different creator with the same type
        // stays in the list.
        mCreatorList.remove(creator);
    }

    public void setConditionValueMapping(JSONObject conditionValueMapping) {
        // Replaces the whole table; passing null turns "@" resolution off.
        this.mMappingJson = conditionValueMapping;
    }
}
