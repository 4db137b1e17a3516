/*
 * Lets the user pick one configured attribute and type a number for it, storing both as one
 * comma-joined value that split() parses for validation, display and the query. Labels and values
 * are kept in two lists read from the config in the constructor. onClick runs two dialogs: a list
 * with the no-limit entry first, then a number field; only a non-empty number that passes
 * checkText writes the value and refreshes the activity.
 */
package com.netease.cbg.conditionparser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.netease.cbg.models.Condition;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Choose an attribute (extra_configs.options [{label, value}]) and then type its minimum. The
 * value is "option,number"; the query gets option value = number.
 */
public class SelectInputConditionParser extends InputConditionParser {
    /**
     * Parallel to mValues: both lists grow together, so the same index gives an option's label and
     * value.
     */
    private List<String> mLabels = new ArrayList<>();
    private List<String> mValues = new ArrayList<>();

    public SelectInputConditionParser(Condition condition) {
        super(condition);
        JSONObject configs = condition.getExtraConfigs();
        JSONArray options = configs == null ? null : configs.optJSONArray("options");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.optJSONObject(i);
                if (option != null) {
                    mLabels.add(option.optString("label"));
                    mValues.add(option.optString("value"));
                }
            }
        }
    }

    /**
     * Limit 2 splits at the first comma only, so "level,60" gives ["level","60"]; a value without
     * a comma counts as unset.
     */
    private String[] split() {
        String value = mCondition.getValue();
        if (TextUtils.isEmpty(value) || !value.contains(",")) {
            return null;
        }
        return value.split(",", 2);
    }

    @Override
    public boolean checkValid() {
        String[] parts = split();
        // An unset value counts as valid; otherwise the number part must pass checkText.
        return parts == null || checkText(parts[1], true);
    }

    @Override
    public String getShowText() {
        String[] parts = split();
        if (parts == null) {
            return VALUE_NOT_LIMIT;
        }
        // An option no longer in the config shows its raw value, for example "level≥60".
        int index = mValues.indexOf(parts[0]);
        return (index >= 0 ? mLabels.get(index) : parts[0]) + "≥" + parts[1];
    }

    @Override
    public void setQueryParam(Map<String, String> queryParams) {
        String[] parts = split();
        // The option value becomes the query key itself, with the number as its value; an empty
        // part adds nothing.
        if (parts != null && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
            queryParams.put(parts[0], parts[1]);
        }
    }

    @Override
    public void onClick(final IConditionActivity activity) {
        // Dialog rows are shifted by one for the no-limit entry, so row which maps to mValues at
        // which - 1.
        final String[] labels = new String[mLabels.size() + 1];
        labels[0] = VALUE_NOT_LIMIT;
        for (int i = 0; i < mLabels.size(); i++) {
            labels[i + 1] = mLabels.get(i);
        }
        new AlertDialog.Builder(activity.getActivity())
                .setTitle(mCondition.name)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first row clears the value instead of asking for a number.
                        if (which == 0) {
                            mCondition.setValue("");
                            activity.refresh();
                            return;
                        }
                        final String option = mValues.get(which - 1);
                        final android.widget.EditText editText = new android.widget.EditText(activity.getActivity());
                        editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                        // Uses the same input filters as the parent input parser, so typed text is
                        // limited the same way.
                        editText.setFilters(getInputFilters());
                        new AlertDialog.Builder(activity.getActivity())
                                .setTitle(labels[which])
                                .setView(editText)
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface d, int w) {
                                        String text = editText.getText().toString().trim();
                                        // Empty or invalid text returns without storing anything;
                                        // the dialog still closes and the old value stays.
                                        if (TextUtils.isEmpty(text) || !checkText(text, true)) {
                                            return;
                                        }
                                        mCondition.setValue(option + "," + text);
                                        activity.refresh();
                                    }
                                })
                                .show();
                    }
                })
                .show();
    }
}
