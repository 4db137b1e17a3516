/*
 * Offers a list-select filter. A row with a title and value text opens a drawer where the
 * configured options can be checked. checkedValueList and checkedLabelList hold the selection: the
 * drawer's confirm listener fills them, setArgs fills them from a comma-separated argument, and
 * resetArgs clears them. getArgs joins the values with commas under the configured key, and
 * getValueDesc joins the labels. findCurrentOption maps the stored pairs back to options so the
 * drawer opens with them checked.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.condition.helper.PinnedSectionListWrapper;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.loginapi.CollectionUtil;
import com.netease.loginapi.DimenUtil;
import com.netease.loginapi.JsonUtil;
import com.netease.loginapi.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListSelectCondition extends BaseConfigCondition<ListSelectCondition.Config> {
    /**
     * Index-aligned with checkedLabelList when filled by the drawer; setArgs can leave the two
     * lists with different lengths when a value matches no option or several.
     */
    private List<String> checkedValueList = new ArrayList<>();
    private List<String> checkedLabelList = new ArrayList<>();
    private TextView mTxtTitle;
    private TextView mTxtValueDesc;

    public ListSelectCondition(ConditionFactory conditionFactory, Context context, JSONObject config) {
        super(conditionFactory, context, config);
    }

    // Options whose trimmed label and value both match a checked pair
    private List<GridButtonChecker.CheckOption> findCurrentOption() {
        // Returns null when no options are configured; listSelect then opens with nothing checked.
        if (Config.getOptions(mConfig) == null) {
            return null;
        }
        List<GridButtonChecker.CheckOption> tempList = new ArrayList<>();
        for (int i = 0; i < checkedLabelList.size(); i++) {
            // Pairs beyond the end of the shorter list are skipped.
            if (i < checkedValueList.size()) {
                String label = checkedLabelList.get(i);
                String value = checkedValueList.get(i);
                // An option with a matching trimmed label and value is added once for each stored
                // pair it matches.
                for (GridButtonChecker.CheckOption checkOption : Config.getOptions(mConfig)) {
                    boolean labelEqual = !TextUtils.isEmpty(checkOption.label) &&
                            TextUtils.equals(label, checkOption.label.trim());
                    boolean valueEqual = !TextUtils.isEmpty(checkOption.value) &&
                            TextUtils.equals(value, checkOption.value.trim());
                    if (valueEqual && labelEqual) {
                        tempList.add(checkOption);
                    }
                }
            }
        }
        return tempList;
    }

    private String getValue() {
        // Example: ["1","4"] gives "1,4".
        if (CollectionUtil.isEmpty(checkedValueList)) {
            return "";
        }
        return StringUtil.join(checkedValueList, ",");
    }

    private void listSelect() {
        final PinnedSectionListWrapper wrapper = new PinnedSectionListWrapper(mContext, Config.getOptions(mConfig), false);
        // Group divide type 1 gets no drawer padding; any other type gets 10dp.
        if (wrapper.mGroupDivideType == 1) {
            mConditionDrawerHelper.setPadding(0);
        } else {
            mConditionDrawerHelper.setPadding(DimenUtil.dpToPixelOffset(mContext, 10.0F));
        }
        // A column value of 0 or less falls back to two columns.
        wrapper.setColumn(Config.getColumn(mConfig) > 0 ? Config.getColumn(mConfig) : 2);
        wrapper.setMaxCheckedCount(Config.getMaxCheckedCount(mConfig));
        List<GridButtonChecker.CheckOption> checkedOptions = findCurrentOption();
        // A new list is built so the wrapper receives a non-null list even when findCurrentOption
        // returns null.
        List<GridButtonChecker.CheckOption> tempList = new ArrayList<>();
        if (!CollectionUtil.isEmpty(checkedOptions)) {
            tempList.addAll(checkedOptions);
        }
        wrapper.setCheckedOptions(tempList);
        wrapper.update();
        mConditionDrawerHelper.setContent(wrapper.getView());
        mConditionDrawerHelper.setTitle(TextUtils.isEmpty(Config.getListSelectLabel(mConfig))
                ? mConfig.label : Config.getListSelectLabel(mConfig));
        mConditionDrawerHelper.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing checked clears the selection through resetArgs, which
                // also refreshes the value text and notifies.
                if (CollectionUtil.isEmpty(wrapper.getCheckedOptions())) {
                    resetArgs();
                } else {
                    // The drawer's checked options replace the stored selection, in the wrapper's
                    // order.
                    checkedLabelList.clear();
                    checkedValueList.clear();
                    for (GridButtonChecker.CheckOption checkOption : wrapper.getCheckedOptions()) {
                        checkedLabelList.add(checkOption.label);
                        checkedValueList.add(checkOption.value);
                    }
                    updateValueDesc();
                    notifyValueChanged();
                }
            }
        });
        // Reset clears only the checks in the drawer; the stored selection changes only on
        // confirm.
        mConditionDrawerHelper.setOnResetListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wrapper.reset();
            }
        });
        mConditionDrawerHelper.openDrawer();
    }

    private void updateValueDesc() {
        // mTxtValueDesc is assigned only in onCreateView, so that method must have run first.
        mTxtValueDesc.setText(getValueDesc());
        notifyValueChanged();
    }

    @Override
    public List<String> getArgKeys() {
        return Arrays.asList(Config.getKey(mConfig));
    }

    @Override
    public JSONObject getArgs() {
        String value = getValue();
        // Returns null, not an empty object, when nothing is selected.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Config.getKey(mConfig), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getValueDesc() {
        if (CollectionUtil.isEmpty(checkedLabelList)) {
            return "";
        }
        return StringUtil.join(checkedLabelList, ",");
    }

    @Override
    public List<String> getValueDescList() {
        // Holds at most one entry: all labels joined by commas.
        List<String> result = new ArrayList<>(1);
        String value = getValueDesc();
        if (!TextUtils.isEmpty(value)) {
            result.add(value);
        }
        return result;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Inflated without a parent, so the layout's root layout params are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_list_select,
                null);
        mTxtTitle = (TextView) view.findViewById(R.id.txt_title);
        if (Config.isLabelBold(mConfig)) {
            mTxtTitle.setTypeface(mTxtTitle.getTypeface(), Typeface.BOLD);
        }
        mTxtValueDesc = (TextView) view.findViewById(R.id.txt_value_desc);
        mTxtTitle.setText(mConfig.label);
        // A tap anywhere on the row opens the drawer.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listSelect();
            }
        });
        return view;
    }

    @Override
    public void resetArgs() {
        checkedValueList.clear();
        checkedLabelList.clear();
        updateValueDesc();
    }

    @Override
    public void setArgs(JSONObject argsAsJson) {
        if (argsAsJson == null) {
            return;
        }
        if (argsAsJson.has(Config.getKey(mConfig))) {
            // Replaces the current selection. An empty string splits
            // to [""].
            checkedValueList.clear();
            checkedLabelList.clear();
            // Example: "2,5" gives the values ["2","5"]. Each value then adds the untrimmed label
            // of every option whose value is equal to it.
            checkedValueList.addAll(Arrays.asList(argsAsJson.optString(Config.getKey(mConfig)).split(",")));
            for (String s : checkedValueList) {
                for (GridButtonChecker.CheckOption checkOption : Config.getOptions(mConfig)) {
                    if (s != null && s.equals(checkOption.value)) {
                        checkedLabelList.add(checkOption.label);
                    }
                }
            }
            updateValueDesc();
        }
    }

    @Override
    protected Config createConfig(String config) {
        return JsonUtil.fromJson(config, Config.class);
    }

    @Override
    protected boolean showTopLevel() {
        return true;
    }

    /**
     * Field names are the JSON keys. The options supply both the drawer's buttons and the label
     * lookup in setArgs.
     */
    protected static class Config extends BaseConfig {
        private boolean label_bold;
        private int column;
        private String key;
        private List<GridButtonChecker.CheckOption> options;
        private String list_select_label;
        private int max_checked_count = 1;

        static int getColumn(Config config) {
            return config.column;
        }

        static String getKey(Config config) {
            return config.key;
        }

        static boolean isLabelBold(Config config) {
            return config.label_bold;
        }

        static String getListSelectLabel(Config config) {
            return config.list_select_label;
        }

        static int getMaxCheckedCount(Config config) {
            return config.max_checked_count;
        }

        static List<GridButtonChecker.CheckOption> getOptions(Config config) {
            return config.options;
        }
    }
}
