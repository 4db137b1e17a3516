/*
 * Offers a multi-select list in which each chosen option can carry a whole number from 0 to 10,
 * and packs the picks into one JSON array string. An inner IndexerListCondition, built in
 * createConfig from the same JSON, shows the options. When options flagged show_action are picked,
 * updateSecondCondition rebuilds a second condition group of integer inputs below the list,
 * optionally headed by child_label. Both children share one value listener. The label-to-number
 * map inputValueJO ties them together: check events and the listener add or drop labels, and the
 * input group writes numbers back. getArgs and setArgs convert between that state and the array
 * stored under the outer key.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.loginapi.DimenUtil;
import com.netease.loginapi.JsonUtil;
import com.netease.loginapi.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiSelectWithSelectInputCondition extends BaseConfigCondition<MultiSelectWithSelectInputCondition.Config> {

    /**
     * Created once in createConfig, so it exists before onCreateView; its view is always child 0
     * of the layout, which updateSecondCondition relies on.
     */
    private IndexerListCondition mIndexerListCondition;
    /**
     * Replaced by a fresh group on each rebuild in updateSecondCondition; null until options with
     * show_action are picked.
     */
    private BaseCondition mSecondConditionGroup;
    /**
     * Maps each picked show_action option label to its entered count, or to "" when the option is
     * picked but no number has been entered yet.
     */
    private JSONObject inputValueJO = new JSONObject();    // 子条件填写的值
    /**
     * One listener instance shared by the list and every rebuilt input group; it tells them apart
     * by identity.
     */
    private OnValueChangedListener onValueChangedListener;

    public MultiSelectWithSelectInputCondition(ConditionFactory conditionFactory,
            Context context, JSONObject jsonConfig) {
        super(conditionFactory, context, jsonConfig);

    }

    /**
     * Linear scan returning the first configured option whose label matches, or null if none does.
     */
    private CheckOption getOptionByLabel(String label) {
        for (CheckOption checkOption : mConfig.options) {
            if (TextUtils.equals(label, checkOption.label)) {
                return checkOption;
            }
        }
        return null;
    }

    /**
     * Same as getOptionByLabel but matches on value, which is what the list writes into its args.
     */
    private CheckOption getOptionByValue(String value) {
        for (CheckOption checkOption : mConfig.options) {
            if (TextUtils.equals(value, checkOption.value)) {
                return checkOption;
            }
        }
        return null;
    }

    /**
     * After the input group replaces inputValueJO with its own args, this puts back an empty entry
     * for every picked show_action label that is missing, so those labels keep their input fields
     * on the next rebuild.
     */
    private void handleInputValueJo() {
        List<String> groupLabels = mIndexerListCondition.getValueDescList();
        for (String label : groupLabels) {
            CheckOption option = getOptionByLabel(label);
            if (option != null && option.show_action) {
                if (!inputValueJO.has(label)) {
                    try {
                        inputValueJO.put(label, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        if (mIndexerListCondition != null) {
            mIndexerListCondition.onConfirm();
        }
    }

    @Override
    public void setOnConditionItemClickListener(OnConditionItemClickListener onConditionItemClickListener) {
        super.setOnConditionItemClickListener(onConditionItemClickListener);
        if (mIndexerListCondition != null) {
            mIndexerListCondition.setOnConditionItemClickListener(onConditionItemClickListener);
        }
        if (mSecondConditionGroup != null) {
            mSecondConditionGroup.setOnConditionItemClickListener(onConditionItemClickListener);
        }
    }

    @Override
    public void setConditionDrawerHelper(ConditionDrawerHelper conditionDrawerHelper) {
        super.setConditionDrawerHelper(conditionDrawerHelper);
        if (mIndexerListCondition != null) {
            mIndexerListCondition.setConditionDrawerHelper(conditionDrawerHelper);
        }
        if (mSecondConditionGroup != null) {
            mSecondConditionGroup.setConditionDrawerHelper(conditionDrawerHelper);
        }
    }

    /**
     * Rebuilds the integer inputs from scratch: the old group view is removed and a new group is
     * created and seeded with the non-empty numbers. Does nothing until the view exists.
     */
    private void updateSecondCondition() {
        if (!checkViewCreated()){
            return;
        }
        List<String> labelList = mIndexerListCondition.getValueDescList();
        if (inputValueJO.length() > 0 && labelList.size() > 0) {
            JSONObject jsonConfig = new JSONObject();
            try {
                jsonConfig.put("type", "condition_group");
                jsonConfig.put("column", 2);
                JSONArray jsonArray = new JSONArray();
                Iterator<String> iterator = inputValueJO.keys();
                JSONObject args = new JSONObject();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Keys left for options that are no longer picked are skipped, so stale
                    // entries never produce a field.
                    if (!labelList.contains(key)) {
                        continue;
                    }
                    JSONObject child = new JSONObject();
                    child.put("type", "input_integer");
                    child.put("keyboard", "integer");
                    child.put("key", key);
                    child.put("min", 0);
                    child.put("max", 10);
                    child.put("label", key);
                    child.put("hint", "0-10");
                    jsonArray.put(child);
                    // An empty string means the option is picked but has no value yet; it gets a
                    // field but no arg, so the field shows its hint.
                    if (!TextUtils.isEmpty(inputValueJO.optString(key))) {
                        args.put(key, inputValueJO.optInt(key));
                    }
                }
                jsonConfig.put("childs", jsonArray);

                ViewGroup viewGroup = (ViewGroup) getView();

                if (mSecondConditionGroup != null) {
                    viewGroup.removeView(mSecondConditionGroup.getView());
                }

                // A child count of 1 means only the list is present, so the header is added once.
                // Later rebuilds find 2 children and reuse it.
                if (!TextUtils.isEmpty(mConfig.child_label) && viewGroup.getChildCount() == 1) {
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(
                            R.layout.index_list_condition_text_view, null, false);
                    textView.setText(mConfig.child_label);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextAppearance(R.style.ConTextColor3TextAppearance);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    textView.setPadding(0, DimenUtil.dpToPx(mContext, 5), 0, 0);
                    viewGroup.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            DimenUtil.dpToPixelSize(mContext, 30));
                }

                mSecondConditionGroup = mConditionFactory.createCondition(mContext, jsonConfig);
                mSecondConditionGroup.setOnValueChangedListener(onValueChangedListener);
                // The view must be created before setArgs so the seeded numbers can reach the
                // input widgets.
                mSecondConditionGroup.dispatchCreateView(viewGroup);
                mSecondConditionGroup.setArgs(args);
                viewGroup.addView(mSecondConditionGroup.getView());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 索引列表不选，不显示子项
            ViewGroup viewGroup = (ViewGroup) getView();
            // Keeps child 0, the list, and drops the header and any input group.
            while (viewGroup.getChildCount() > 1) {
                viewGroup.removeViewAt(1);
            }
        }
    }

    /**
     * Besides parsing the config, this builds the inner list the first time from a copy of the
     * whole raw config, retyped as indexer_list_check and keyed by the first child key. It returns
     * null when the JSON does not parse.
     */
    @Override
    protected Config createConfig(String jsonConfig) {
        Config config = JsonUtil.fromJson(jsonConfig, Config.class);
        if (config == null) {
            return null;
        }
        if (mIndexerListCondition == null) {
            try {
                JSONObject jsonObject = new JSONObject(mJsonConfig.toString());
                jsonObject.put("type", "indexer_list_check");
                if (config.child_keys.size() > 0) {
                    jsonObject.put("key", config.child_keys.get(0));
                }
                mIndexerListCondition =
                        (IndexerListCondition) mConditionFactory.createCondition(mContext,
                                jsonObject);

                onValueChangedListener = new OnValueChangedListener() {

                    @Override
                    public void onValueChanged(BaseCondition condition) {
                        // jb collects only the currently picked show_action labels. New ones are
                        // added to inputValueJO with "" and flagged as changed.
                        if (condition == mIndexerListCondition) {
                            List<String> groupLabels =
                                    mIndexerListCondition.getValueDescList();
                            JSONObject jb = new JSONObject();
                            boolean toAnd = false;
                            boolean changed = false;
                            for (String label : groupLabels) {
                                CheckOption option = getOptionByLabel(label);
                                if (option != null && option.show_action) {
                                    try {
                                        jb.put(label, inputValueJO.optInt(label));
                                        if (!inputValueJO.has(label)) {
                                            inputValueJO.put(label, "");
                                            changed = true;
                                        }
                                        // 有效的option列表 发生增减变化时，处理子条件显示
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // If inputValueJO holds more labels than are picked, something was
                            // deselected. For example, with A and B stored but only A picked, the
                            // sizes are 2 versus 1, so a rebuild happens. The child count test (&&
                            // binds tighter than ||) also rebuilds when inputs exist but no group
                            // is showing yet.
                            toAnd = inputValueJO.length() > jb.length();
                            if (toAnd || changed
                                    || inputValueJO.length() > 0
                                    && ((ViewGroup) getView()).getChildCount()
                                    <= 2) {
                                updateSecondCondition();
                            }
                        }

                        if (condition == mSecondConditionGroup) {
                            // Entered numbers flow back into the shared map; every change, from
                            // either child, then reaches the parent's listeners.
                            inputValueJO = mSecondConditionGroup.getArgs();
                            handleInputValueJo();
                        }
                        notifyValueChanged();
                    }
                };
                mIndexerListCondition.setOnValueChangedListener(onValueChangedListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return JsonUtil.fromJson(jsonConfig, Config.class);
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        // Only the outer key is reported; the child keys live inside the packed array.
        keys.add(mConfig.key);
        return keys;
    }

    @Override
    public JSONObject getArgs() {
        JSONObject inputJO = new JSONObject();
        if (mSecondConditionGroup != null) {
            inputJO = mSecondConditionGroup.getArgs();
        }
        JSONObject JO = mIndexerListCondition.getArgs();
        if (JsonUtil.isEmptyObject(JO)) {
            // With nothing picked, the list's empty args are returned as they are, so no array is
            // written.
            return JO;
        }
        String valuesStr = JO.optString(mConfig.child_keys.get(0));
        String[] values = valuesStr.split(",");
        JSONObject result = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < values.length; i++) {
            CheckOption option = getOptionByValue(values[i]);
            // Values that match no configured option are dropped. The array follows the order of
            // the list's comma string.
            if (option != null) {
                JSONObject child = new JSONObject();
                try {
                    child.put(mConfig.child_keys.get(0), option.value);
                    String optionNum = inputJO.optString(option.label);
                    if (option.show_action && !TextUtils.isEmpty(optionNum)) {
                        child.put(mConfig.child_keys.get(1), inputJO.optInt(option.label));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(child);
            }
        }

        try {
            result.put(key, jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void setArgs(JSONObject args) {
        if (JsonUtil.isEmptyObject(args)) {
            return;
        }

        List<String> arrayList = new ArrayList<>();
        String toStr = args.optString(mConfig.key);
        JSONArray ja = null;
        try {
            ja = new JSONArray(toStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (JsonUtil.isEmptyArray(ja)) {
            return;
        }
        if (mConfig.child_keys.size() != 2) {
            return;
        }
        inputValueJO = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jb = ja.getJSONObject(i);
                String value = jb.optString(mConfig.child_keys.get(0));
                String value2 = jb.optString(mConfig.child_keys.get(1));
                arrayList.add(value);
                for (CheckOption o : mConfig.options) {
                    if (o.show_action && TextUtils.equals(o.value, value)) {
                        // The number is kept as a string. An entry with no number yields "", which
                        // still produces an empty input field.
                        inputValueJO.put(o.label, value2);
                        break;
                    }
                }
            }

            // The list expects its picks as one comma-joined string under the first child key.
            jsonObject.put(mConfig.child_keys.get(0), StringUtil.join(arrayList, ","));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIndexerListCondition.setArgs(jsonObject);
        updateSecondCondition();
    }

    @Override
    public String getValueDesc() {
        String groupValueDesc = mIndexerListCondition.getValueDesc();
        if (mSecondConditionGroup == null) {
            return mIndexerListCondition.getValueDesc();
        } else {
            JSONObject inputJO = mSecondConditionGroup.getArgs();
            StringBuilder result = new StringBuilder();
            if (inputJO.length() > 0) {
                String[] groups = groupValueDesc.split(",");
                for (int i = 0; i < groups.length; i++) {
                    if (inputJO.has(groups[i]) && inputJO.optInt(groups[i]) > 0) {
                        result.append(groups[i]).append("≥").append(inputJO.optInt(groups[i]));
                    } else {
                        result.append(groups[i]);
                    }
                    result.append(",");
                }
                // Drops the trailing comma added after the last label.
                result.deleteCharAt(result.length() - 1);
            }
            if (result.length() == 0) {
                return groupValueDesc;
            } else {
                return result.toString();
            }
        }
    }

    @Override
    public List<String> getValueDescList() {
        return super.getValueDescList();
    }

    @Override
    public void resetArgs() {
        if (mIndexerListCondition != null) {
            mIndexerListCondition.resetArgs();
        }
        if (mSecondConditionGroup != null) {
            mSecondConditionGroup = null;
        }
        inputValueJO = new JSONObject();
        updateSecondCondition();
    }

    @Override
    protected View onCreateView(ViewGroup container) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        mIndexerListCondition.dispatchCreateView(container);
        layout.addView(mIndexerListCondition.getView());
        mIndexerListCondition.setOptionItemCheckedListener(
                new IndexerListCondition.OnOptionItemCheckedListener() {

                    @Override
                    public void onOptionChecked(GridButtonChecker.CheckOption checkOption,
                            boolean checked) {
                        // Only a click matching a configured option without show_action is
                        // ignored. Any other click, including one on an option absent from the
                        // config, edits the map.
                        boolean canDo = false;
                        for (CheckOption option : mConfig.options) {
                            if (TextUtils.equals(checkOption.label, option.label) &&
                                    TextUtils.equals(checkOption.value, option.value) &&
                                    !option.show_action) {
                                canDo = true;
                                break;
                            }
                        }
                        if (canDo) {
                            return;
                        }
                        if (checked) {
                            try {
                                // Checking writes "", so an option that is checked again starts
                                // with a blank field instead of its old number.
                                inputValueJO.put(checkOption.label, "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            inputValueJO.remove(checkOption.label);
                        }
                        updateSecondCondition();
                    }
                });

        return layout;
    }

    public static class CheckOption extends GridButtonChecker.CheckOption {
        /**
         * Set from JSON; when true, picking this option adds a numeric input field for it.
         */
        private boolean show_action = false;   // true表示选择此选项后，需要输入数值
    }

    protected static class Config extends BaseConfig {
        private boolean direct_select;
        private int column;
        /**
         * Looked up by label for the input fields and by value for the args.
         */
        public List<CheckOption> options;
        public List<CheckOption> default_options;
        public boolean show_logic_ui;
        private String default_options_show_more;
        /**
         * Outer arg key under which setArgs reads the packed array.
         */
        private String key;
        /**
         * Index 0 names the option value inside the list args and each array entry; index 1 names
         * the entered number. setArgs requires exactly two.
         */
        private List<String> child_keys;
        private int max_checked_count;
        /**
         * Header text shown above the input fields; no header is added when it is empty.
         */
        private String child_label;
    }
}
