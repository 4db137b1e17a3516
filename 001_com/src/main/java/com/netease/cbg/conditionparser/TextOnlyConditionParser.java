package com.netease.cbg.conditionparser;

import android.text.TextUtils;

import com.netease.cbg.models.Condition;

/**
 * Shows a fixed value that the user cannot change; the value still goes into the query.
 */
public class TextOnlyConditionParser extends ConditionParser {

    public TextOnlyConditionParser(Condition condition) {
        super(condition);
    }

    @Override
    public String getShowText() {
        if (mCondition.getExtraConfigs() != null) {
            String text = mCondition.getExtraConfigs().optString("text");
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return TextUtils.isEmpty(mCondition.getValue()) ? VALUE_NOT_LIMIT : mCondition.getValue();
    }

    /**
     * The value is fixed by the config, so reset keeps it.
     */
    @Override
    public void reset() {
    }
}
