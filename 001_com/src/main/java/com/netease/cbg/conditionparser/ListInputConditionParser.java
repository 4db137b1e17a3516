/*
 * Manages several numeric inputs that share one condition value, stored as a JSON object from
 * keyword to text. The constructor builds the items from extra configs, and reloadCondition copies
 * the stored JSON into each item's pending value. The list screen edits pending values through
 * setInputValue, and apply() writes the filled ones back as JSON. The condition travels to and
 * from that screen as a parcel. setQueryParam and getShowText read the pending item values, not
 * the stored JSON.
 */
package com.netease.cbg.conditionparser;

import android.content.Intent;
import android.text.TextUtils;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Several typed numbers under one row (extra_configs.inputs [{name, keyword, hint, min_value,
 * max_value}]). The value is a JSON object keyword -> text. Edits on ListInputConditionActivity
 * go to the pending items until apply().
 */
public class ListInputConditionParser extends ConditionParser {
    public static final String EXTRA_CONDITION = "EXTRA_CONDITION";
    private static final String LIST_INPUT_ACTIVITY = "com.netease.cbg.activities.ListInputConditionActivity";

    public static class InputItem {
        public String name;
        public String keyword;
        public String hint;
        public int minValue;
        public int maxValue;
        public String value;
    }

    private List<InputItem> mInputItems = new ArrayList<>();

    public ListInputConditionParser(Condition condition) {
        super(condition);
        JSONObject configs = condition.getExtraConfigs();
        JSONArray inputs = configs == null ? null : configs.optJSONArray("inputs");
        if (inputs == null) {
            return;
        }
        for (int i = 0; i < inputs.length(); i++) {
            JSONObject obj = inputs.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            InputItem item = new InputItem();
            item.name = obj.optString("name");
            item.keyword = obj.optString("keyword");
            item.hint = obj.optString("hint");
            item.minValue = obj.optInt("min_value", 0);
            // A missing bound becomes 0 below and Integer.MAX_VALUE above.
            item.maxValue = obj.optInt("max_value", Integer.MAX_VALUE);
            mInputItems.add(item);
        }
    }

    @Override
    public void reloadCondition() {
        super.reloadCondition();
        JSONObject values = null;
        try {
            if (!TextUtils.isEmpty(mCondition.getValue())) {
                values = new JSONObject(mCondition.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (InputItem item : mInputItems) {
            item.value = values == null ? "" : values.optString(item.keyword);
        }
    }

    public List<InputItem> getInputItems() {
        return mInputItems;
    }

    /**
     * Positions outside the list are ignored; null becomes "" and any other text is trimmed before
     * it is stored.
     */
    public void setInputValue(int position, String value) {
        if (position >= 0 && position < mInputItems.size()) {
            mInputItems.get(position).value = value == null ? "" : value.trim();
        }
    }

    /**
     * Every filled item must be a number within its bounds; the first failure may toast.
     */
    public boolean checkValid(boolean showToast) {
        for (InputItem item : mInputItems) {
            if (TextUtils.isEmpty(item.value)) {
                continue;
            }
            try {
                // Parsed as long, so text above int range gets the range message instead of
                // failing to parse. Example: max 100 and "5000000000" gives the range toast. Only
                // whole numbers pass; "1.5" gives the number toast.
                long number = Long.parseLong(item.value);
                if (number < item.minValue || number > item.maxValue) {
                    if (showToast) {
                        ToastUtils.show(CbgApp.getContext(), item.name + "须在" + item.minValue + "-" + item.maxValue + "之间");
                    }
                    return false;
                }
            } catch (NumberFormatException e) {
                if (showToast) {
                    ToastUtils.show(CbgApp.getContext(), item.name + "请输入数字");
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean checkValid() {
        // Checks without messages; callers that want toasts use checkValid(true).
        return checkValid(false);
    }

    @Override
    public void apply() {
        super.apply();
        JSONObject values = new JSONObject();
        try {
            for (InputItem item : mInputItems) {
                if (!TextUtils.isEmpty(item.value)) {
                    values.put(item.keyword, item.value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no filled items the value becomes "" rather than "{}", so an untouched row holds no
        // value.
        mCondition.setValue(values.length() == 0 ? "" : values.toString());
    }

    @Override
    public void reset() {
        // Clears pending values only; the stored value changes when apply() runs.
        super.reset();
        for (InputItem item : mInputItems) {
            item.value = "";
        }
    }

    @Override
    public void setQueryParam(Map<String, String> queryParams) {
        for (InputItem item : mInputItems) {
            // Items with an empty keyword are skipped here, although apply() still stores them
            // under an empty key.
            if (!TextUtils.isEmpty(item.keyword) && !TextUtils.isEmpty(item.value)) {
                queryParams.put(item.keyword, item.value);
            }
        }
    }

    @Override
    public String getShowText() {
        // Example: items named level and score, filled with 60 and 80, show "level≥60,score≥80".
        StringBuilder builder = new StringBuilder();
        for (InputItem item : mInputItems) {
            if (TextUtils.isEmpty(item.value)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(item.name).append("≥").append(item.value);
        }
        return builder.length() == 0 ? VALUE_NOT_LIMIT : builder.toString();
    }

    @Override
    public void onClick(IConditionActivity activity) {
        super.onClick(activity);
        Intent intent = new Intent();
        intent.setClassName(activity.getActivity(), LIST_INPUT_ACTIVITY);
        intent.putExtra(EXTRA_CONDITION, mCondition);
        activity.startActivityForResult(mCondition, intent);
    }

    @Override
    public void onActivityResult(Intent data) {
        super.onActivityResult(data);
        if (data == null) {
            return;
        }
        // Only a returned Condition updates the row; a result without that extra leaves the value
        // unchanged.
        Condition result = data.getParcelableExtra(EXTRA_CONDITION);
        if (result != null) {
            mCondition.setValue(result.getValue());
            reloadCondition();
            mCondition.notifyValueChanged();
        }
    }
}
