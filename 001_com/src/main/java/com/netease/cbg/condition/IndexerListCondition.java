/*
 * Reports to one optional listener each option whose checked state flipped, by comparing the
 * labels of the current value with those of the previous one, then passes the change on to the
 * parent class.
 */
package com.netease.cbg.condition;

import android.content.Context;

import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.loginapi.JsonUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * "indexer_list_check": a multiple check over the config's options (args as multiple_select),
 * that also tells a listener each option checked or unchecked.
 */
public class IndexerListCondition extends ButtonCheckCondition {

    public interface OnOptionItemCheckedListener {
        void onOptionChecked(GridButtonChecker.CheckOption checkOption, boolean checked);
    }

    private final List<GridButtonChecker.CheckOption> mOptions;
    /**
     * Labels of the value at the last change; starts empty, so the first change reports every
     * checked option as checked.
     */
    private List<String> mLastLabels = new ArrayList<>();
    private OnOptionItemCheckedListener mOptionItemCheckedListener;

    public IndexerListCondition(ConditionFactory factory, Context context, JSONObject jsonObject) {
        super(factory, context, jsonObject);
        Config config = JsonUtil.fromJson(jsonObject.toString(), Config.class);
        mOptions = config.options == null ? new ArrayList<GridButtonChecker.CheckOption>() : config.options;
    }

    public void setOptionItemCheckedListener(OnOptionItemCheckedListener listener) {
        mOptionItemCheckedListener = listener;
    }

    @Override
    protected void notifyValueChanged() {
        List<String> labels = getValueDescList();
        if (mOptionItemCheckedListener != null) {
            for (GridButtonChecker.CheckOption option : mOptions) {
                boolean checked = labels.contains(option.label);
                // Example: last [A], now [B] reports A unchecked and B checked, while unchanged C
                // is skipped; options are matched by label.
                if (checked != mLastLabels.contains(option.label)) {
                    mOptionItemCheckedListener.onOptionChecked(option, checked);
                }
            }
        }
        // Kept even without a listener, so one set later only hears of later flips.
        mLastLabels = labels;
        super.notifyValueChanged();
    }
}
