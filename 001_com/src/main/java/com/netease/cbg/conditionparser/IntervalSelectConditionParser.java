/*
 * Offers a fixed list of ranges read from extra configs and stores the chosen one in the condition
 * as "min,max" text. getSelectedOption finds the chosen option by comparing that text with each
 * option's toValue, and getShowText, setQueryParam and the dialog all go through it. The dialog
 * lists a no-limit entry first, so dialog rows are option indexes plus one.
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
 * Pick one preset range from extra_configs.options [{label, min, max}]. The value is "min,max" of
 * the chosen option; query keys are min_key / max_key (default keyword_min / keyword_max).
 */
public class IntervalSelectConditionParser extends ConditionParser {

    protected static class IntervalOption {
        public String label;
        public String min;
        public String max;

        /**
         * Serves as the option's identity in the stored value; options with equal min and max
         * cannot be told apart, and the first in the list is returned.
         */
        String toValue() {
            return min + "," + max;
        }
    }

    protected List<IntervalOption> mOptions = new ArrayList<>();
    protected String mMinKey;
    protected String mMaxKey;

    public IntervalSelectConditionParser(Condition condition) {
        super(condition);
        mMinKey = condition.getKeyword() + "_min";
        mMaxKey = condition.getKeyword() + "_max";
        JSONObject configs = condition.getExtraConfigs();
        // Without configs the parser keeps the derived keys and an empty option list, so the
        // dialog shows only the no-limit entry.
        if (configs == null) {
            return;
        }
        mMinKey = configs.optString("min_key", mMinKey);
        mMaxKey = configs.optString("max_key", mMaxKey);
        JSONArray options = configs.optJSONArray("options");
        if (options == null) {
            return;
        }
        for (int i = 0; i < options.length(); i++) {
            JSONObject obj = options.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            IntervalOption option = new IntervalOption();
            option.label = obj.optString("label");
            // optString gives "" for a missing bound, producing an open range such as "100,",
            // which setQueryParam sends as a single key.
            option.min = obj.optString("min");
            option.max = obj.optString("max");
            mOptions.add(option);
        }
    }

    /**
     * Returns null for an empty value or one that matches no option, for example a value kept
     * after the option list changed; callers treat null as no limit.
     */
    protected IntervalOption getSelectedOption() {
        String value = mCondition.getValue();
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (IntervalOption option : mOptions) {
            if (value.equals(option.toValue())) {
                return option;
            }
        }
        return null;
    }

    @Override
    public String getShowText() {
        IntervalOption option = getSelectedOption();
        return option == null ? VALUE_NOT_LIMIT : option.label;
    }

    @Override
    public void setQueryParam(Map<String, String> queryParams) {
        IntervalOption option = getSelectedOption();
        if (option == null) {
            return;
        }
        if (!TextUtils.isEmpty(option.min)) {
            queryParams.put(mMinKey, option.min);
        }
        if (!TextUtils.isEmpty(option.max)) {
            queryParams.put(mMaxKey, option.max);
        }
    }

    @Override
    public void onClick(final IConditionActivity activity) {
        super.onClick(activity);
        final String[] labels = new String[mOptions.size() + 1];
        labels[0] = VALUE_NOT_LIMIT;
        for (int i = 0; i < mOptions.size(); i++) {
            labels[i + 1] = mOptions.get(i).label;
        }
        IntervalOption selected = getSelectedOption();
        // Maps the selection to its dialog row: the option at index 2 is row 3, and no match is
        // row 0.
        int checked = selected == null ? 0 : mOptions.indexOf(selected) + 1;
        new AlertDialog.Builder(activity.getActivity())
                .setTitle(mCondition.name)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row 0 clears the value; any other row stores its option's range. The
                        // dialog closes before the host redraws.
                        mCondition.setValue(which == 0 ? "" : mOptions.get(which - 1).toValue());
                        mCondition.notifyValueChanged();
                        dialog.dismiss();
                        activity.refresh();
                    }
                })
                .show();
    }
}
