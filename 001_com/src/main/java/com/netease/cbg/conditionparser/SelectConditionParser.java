/*
 * Turns a condition's option config into SelectItem rows and keeps their selected flags in step
 * with the condition value: reloadCondition parses the value (and the logic prefix) into flags,
 * toggleSelected edits the flags, and apply writes them back as text. getOptions is the hook
 * subclasses override; the constructor calls it once, and loadSelectItems replaces the whole list,
 * dropping any selection. onClick launches the list screen with the condition, and
 * onActivityResult copies the returned value, re-parses it and notifies listeners.
 */
package com.netease.cbg.conditionparser;

import android.content.Intent;
import android.text.TextUtils;

import com.netease.cbg.models.Condition;
import com.netease.cbgbase.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pick one or more options from a list (extra_configs.options [{label, value, pinyin}]). The value
 * is the comma-joined option values; with multi_logic the and/or choice is kept in front of it as
 * "and:" or "or:". Picking happens on ListSelectConditionActivity, which edits a copy and returns
 * it; toggleSelected only changes the pending selection until apply().
 */
public class SelectConditionParser extends ConditionParser {
    public static final String LOGIC_AND = "and";
    public static final String LOGIC_OR = "or";
    public static final String EXTRA_CONDITION = "EXTRA_CONDITION";
    private static final String LIST_SELECT_ACTIVITY = "com.netease.cbg.activities.ListSelectConditionActivity";

    public static class SelectItem {
        public String label;
        public String value;
        public String pinyin;
        public String alpha;
        public int position;
        public boolean selected;
    }

    /**
     * Items in option order; each position is its index at load time and serves as the item's id
     * after the picker reorders its rows.
     */
    protected List<SelectItem> mSelectItems = new ArrayList<>();
    /**
     * 0 means no limit and 1 means single-select; any larger number caps how many items can be
     * selected at once.
     */
    protected int mMaxSelectCount;
    protected String mMultiLogic = LOGIC_OR;

    public SelectConditionParser(Condition condition) {
        super(condition);
        JSONObject configs = condition.getExtraConfigs();
        mMaxSelectCount = configs == null ? 0 : configs.optInt("max_select_count", 0);
        loadSelectItems(getOptions());
    }

    /**
     * Options from extra_configs.options; subclasses take them from elsewhere.
     */
    protected JSONArray getOptions() {
        JSONObject configs = mCondition.getExtraConfigs();
        return configs == null ? null : configs.optJSONArray("options");
    }

    /**
     * Builds a fresh list each time; non-object entries are skipped without taking a position, so
     * positions stay 0, 1, 2... with no gaps.
     */
    protected void loadSelectItems(JSONArray options) {
        mSelectItems = new ArrayList<>();
        if (options == null) {
            return;
        }
        for (int i = 0; i < options.length(); i++) {
            JSONObject option = options.optJSONObject(i);
            if (option == null) {
                continue;
            }
            SelectItem item = new SelectItem();
            item.label = option.optString("label");
            // A missing value falls back to the label, so {label:"x"} selects and queries as "x".
            item.value = option.optString("value", item.label);
            item.pinyin = option.optString("pinyin");
            item.position = mSelectItems.size();
            mSelectItems.add(item);
        }
    }

    @Override
    public void reloadCondition() {
        super.reloadCondition();
        String value = mCondition.getValue();
        if (value == null) {
            value = "";
        }
        // For example "and:1,3" sets the logic to and and leaves "1,3"; any prefix other than
        // "and" gives or, and a value with no colon keeps the current logic. Without multi_logic
        // the prefix is not stripped.
        if (isMultiLogicSelector()) {
            int index = value.indexOf(':');
            if (index >= 0) {
                mMultiLogic = LOGIC_AND.equals(value.substring(0, index)) ? LOGIC_AND : LOGIC_OR;
                value = value.substring(index + 1);
            }
        }
        List<String> values = new ArrayList<>();
        // Empty pieces from "" or "1,,3" are dropped, so an empty value selects nothing; values
        // that match no item are ignored.
        for (String v : value.split(",")) {
            if (!TextUtils.isEmpty(v)) {
                values.add(v);
            }
        }
        for (SelectItem item : mSelectItems) {
            item.selected = values.contains(item.value);
        }
    }

    public List<SelectItem> getSelectItems() {
        return mSelectItems;
    }

    public boolean isPinYinSupport() {
        return mCondition.getExtraConfigs() != null && mCondition.getExtraConfigs().optBoolean("pinyin_support", false);
    }

    public boolean isMultiLogicSelector() {
        return mCondition.getExtraConfigs() != null && mCondition.getExtraConfigs().optBoolean("multi_logic", false);
    }

    public void setMultiLogic(String multiLogic) {
        // Anything other than "and", null included, becomes or.
        mMultiLogic = LOGIC_AND.equals(multiLogic) ? LOGIC_AND : LOGIC_OR;
    }

    public String getMultiLogic() {
        return mMultiLogic;
    }

    public boolean isSingleSelect() {
        return mMaxSelectCount == 1;
    }

    /**
     * Flips the item whose option position is given (the picker may have sorted the list). In
     * single-select mode the others are cleared; past max_select_count nothing more is selected.
     */
    public void toggleSelected(int position) {
        // Scans the whole list; positions are unique after loadSelectItems, so at most one item
        // matches.
        SelectItem item = null;
        for (SelectItem each : mSelectItems) {
            if (each.position == position) {
                item = each;
            }
        }
        if (item == null) {
            return;
        }
        // Deselecting is always allowed, even when the limit is reached.
        if (item.selected) {
            item.selected = false;
            return;
        }
        if (isSingleSelect()) {
            // Clearing every item first makes a tap on another row move the single choice rather
            // than add to it.
            for (SelectItem other : mSelectItems) {
                other.selected = false;
            }
        } else if (mMaxSelectCount > 0 && getSelectedItems().size() >= mMaxSelectCount) {
            return;
        }
        item.selected = true;
    }

    public List<SelectItem> getSelectedItems() {
        List<SelectItem> list = new ArrayList<>();
        for (SelectItem item : mSelectItems) {
            if (item.selected) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Joins values in list order, not the order they were picked; for example "1,3".
     */
    protected String getSelectedValues() {
        StringBuilder builder = new StringBuilder();
        for (SelectItem item : getSelectedItems()) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(item.value);
        }
        return builder.toString();
    }

    /**
     * Writes the pending selection into the condition value.
     */
    @Override
    public void apply() {
        super.apply();
        String values = getSelectedValues();
        // An empty selection clears the value even with multi_logic, so no bare "and:" is stored.
        if (TextUtils.isEmpty(values)) {
            mCondition.setValue("");
        } else if (isMultiLogicSelector()) {
            // For example "or:1,3".
            mCondition.setValue(mMultiLogic + ":" + values);
        } else {
            mCondition.setValue(values);
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (SelectItem item : mSelectItems) {
            item.selected = false;
        }
        // Only the flags and the logic are reset here; the condition value changes only when apply
        // runs.
        mMultiLogic = LOGIC_OR;
    }

    @Override
    public void setQueryParam(Map<String, String> queryParams) {
        // Built from the selected flags rather than the stored value; nothing is added without a
        // keyword or without a selection.
        String values = getSelectedValues();
        if (TextUtils.isEmpty(mCondition.getKeyword()) || TextUtils.isEmpty(values)) {
            return;
        }
        queryParams.put(mCondition.getKeyword(), values);
        if (isMultiLogicSelector()) {
            // The logic goes under its own key, by default the keyword plus "_logic";
            // getExtraConfigs is non-null here because isMultiLogicSelector returned true.
            String logicKey = mCondition.getExtraConfigs().optString("logic_keyword", mCondition.getKeyword() + "_logic");
            queryParams.put(logicKey, mMultiLogic);
        }
    }

    @Override
    public String getShowText() {
        List<SelectItem> selected = getSelectedItems();
        if (selected.isEmpty()) {
            return VALUE_NOT_LIMIT;
        }
        StringBuilder builder = new StringBuilder();
        for (SelectItem item : selected) {
            if (builder.length() > 0) {
                // "+" only when the logic is and on a multi_logic selector, giving "A+B";
                // otherwise labels join as "A,B".
                builder.append(LOGIC_AND.equals(mMultiLogic) && isMultiLogicSelector() ? "+" : ",");
            }
            builder.append(item.label);
        }
        return builder.toString();
    }

    @Override
    public void onClick(IConditionActivity activity) {
        super.onClick(activity);
        Intent intent = new Intent();
        intent.setClassName(activity.getActivity(), LIST_SELECT_ACTIVITY);
        intent.putExtra(EXTRA_CONDITION, mCondition);
        // The picker screen may be missing from this build; the row then only says so.
        if (intent.resolveActivity(activity.getActivity().getPackageManager()) == null) {
            ToastUtils.show(activity.getActivity(), "暂不支持该条件");
            return;
        }
        activity.startActivityForResult(mCondition, intent);
    }

    @Override
    public void onActivityResult(Intent data) {
        super.onActivityResult(data);
        // A cancelled picker, or a result with no condition, leaves the value and the flags
        // unchanged.
        if (data == null) {
            return;
        }
        Condition result = data.getParcelableExtra(EXTRA_CONDITION);
        if (result == null) {
            return;
        }
        // The value is copied and re-parsed before notifyValueChanged, so anything notified reads
        // the updated flags and logic.
        mCondition.setValue(result.getValue());
        reloadCondition();
        mCondition.notifyValueChanged();
    }
}
