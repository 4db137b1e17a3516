package com.netease.cbg.conditionparser;

import com.netease.cbg.models.Condition;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A select list whose options depend on the value of its related condition:
 * extra_configs.relate_options {relateValue: [options]}. When the related value changes, the
 * options are rebuilt and the selection cleared, which in turn clears the conditions related to
 * this one.
 */
public class RelatedSelectConditionParser extends SelectConditionParser {

    public RelatedSelectConditionParser(Condition condition) {
        super(condition);
    }

    @Override
    protected JSONArray getOptions() {
        JSONObject configs = mCondition.getExtraConfigs();
        if (configs == null) {
            return null;
        }
        JSONObject relateOptions = configs.optJSONObject("relate_options");
        Condition relate = mCondition.getRelateCondition();
        if (relateOptions != null && relate != null && relate.getValue() != null) {
            JSONArray options = relateOptions.optJSONArray(relate.getValue());
            if (options != null) {
                return options;
            }
        }
        return configs.optJSONArray("options");
    }

    @Override
    public void reloadCondition() {
        loadSelectItems(getOptions());
        super.reloadCondition();
    }

    @Override
    public void onRelateChange(Condition relateCondition) {
        super.onRelateChange(relateCondition);
        mCondition.setValue("");
        reloadCondition();
        mCondition.notifyValueChanged();
    }
}
