/*
 * Presents a two-level single-choice filter: a primary option row, plus a secondary value row with
 * a sub-label and symbol when the chosen option has its own values list. The text shown in
 * mTvLabel and mTvValue is the selection state. Lookups, getArgs and getValueDesc find the chosen
 * option by matching that text against the configured options, and whether the secondary row is
 * INVISIBLE decides which level supplies the argument. updateCondition lays out both rows for an
 * option and wires their click listeners. The primary row opens a dropdown dialog or a drawer list
 * depending on list_select, and setArgs and resetArgs rebuild the rows before notifying listeners.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.condition.dialog.ConditionSingleSelectDialog;
import com.netease.cbg.condition.helper.PinnedSectionListWrapper;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbg.condition.widget.GridButtonChecker.CheckOption;
import com.netease.loginapi.CollectionUtil;
import com.netease.loginapi.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultipleLevelSingleSelectCondition extends BaseConfigCondition<MultipleLevelSingleSelectCondition.Config> {
    private View mView;
    private TextView mTvLabel;
    private TextView mTvValue;
    private TextView mTvSubLabel;
    private TextView mTvSymbol;
    private View mLayoutLabel;
    private View mLayoutValue;
    private View mViewSubCondition;
    private TextView mTvTitleLabel;

    /**
     * initView dereferences mConfig, so it must run after the super constructor; the views are
     * built here, and the later call from onCreateView returns early because mView is already set.
     */
    public MultipleLevelSingleSelectCondition(ConditionFactory factory, Context context, JSONObject json) {
        super(factory, context, json);
        initView();
    }

    /**
     * Handles taps on the primary row by opening the drawer list when list_select is true, and the
     * anchored dialog otherwise.
     */
    View.OnClickListener mLabelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mConfig.list_select) {
                listSelect();
            } else {
                dialogSelect(v);
            }
        }

        // The dialog is sized to the tapped row's width and anchored to it.
        private void dialogSelect(View v) {
            ConditionSingleSelectDialog dialog = new ConditionSingleSelectDialog(mContext);
            dialog.setData(mConfig.options);
            dialog.setWindowWidth(v.getWidth());
            dialog.show(v);

            dialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {
                @Override
                public void onItemClick(CheckOption option, int position) {
                    String currentLabel = mTvLabel.getText().toString();
                    // Picking the label already shown is ignored, so the secondary row keeps its
                    // current value and no change is reported; this compare is untrimmed, unlike
                    // the lookups.
                    if (currentLabel.equals(option.label)) {
                        return;
                    }
                    mTvLabel.setText(option.label);
                    updateCondition(option);
                    notifyValueChanged();
                }
            });
        }

        // Shows the options in the drawer with at most one checked, preselecting the current
        // option; confirming applies the first checked option, or restores defaults through
        // resetArgs when none is checked.
        private void listSelect() {
            final PinnedSectionListWrapper wrapper = new PinnedSectionListWrapper(mContext, mConfig.options, false, mConfig.key + mConfig.label);
            // A column of 0 or less in the config falls back to two columns.
            wrapper.setColumn(mConfig.column > 0 ? mConfig.column : 2);
            wrapper.setMaxCheckedCount(1);
            if (mConditionDrawerHelper != null && wrapper.isSupportSearch()) {
                mConditionDrawerHelper.setPadding(0);
            }
            CheckOption currentOption = findCurrentOption();
            List<CheckOption> options = new ArrayList<>();
            // No option is preselected when the label matches no configured option, for example
            // the synthetic no-limit label created in initData.
            if (currentOption != null) {
                options.add(currentOption);
            }
            wrapper.setCheckedOptions(options);
            wrapper.update();
            mConditionDrawerHelper.setContent(wrapper.getView());
            mConditionDrawerHelper.setTitle(TextUtils.isEmpty(mConfig.list_select_title) ? mConfig.title_label : mConfig.list_select_title);
            mConditionDrawerHelper.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<CheckOption> options = wrapper.getCheckedOptions();
                    if (CollectionUtil.isEmpty(options)) {
                        resetArgs();
                    } else {
                        CheckOption option = options.get(0);
                        mTvLabel.setText(option.label);
                        updateCondition(option);
                        notifyValueChanged();
                    }
                }
            });
            mConditionDrawerHelper.setOnResetListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only clears the list's checks; the condition itself changes only on confirm.
                    wrapper.reset();
                }
            });
            mConditionDrawerHelper.openDrawer();
        }
    };

    /**
     * Returns the first option whose label equals the trimmed primary text; option labels are not
     * trimmed here, unlike findCurrentOption.
     */
    private GridButtonChecker.CheckOption getOptionFromLabel() {
        String label = mTvLabel.getText().toString().trim();
        for (GridButtonChecker.CheckOption option : mConfig.options) {
            if (TextUtils.equals(label, option.label)) {
                return option;
            }
        }
        return null;
    }

    /**
     * Resolves the secondary selection as a sub-option of the current primary option; null when
     * the primary option is unknown or has no values.
     */
    private GridButtonChecker.CheckOption getOptionFromValueLabel() {
        GridButtonChecker.CheckOption option = getOptionFromLabel();
        if (option == null || option.values == null) {
            return null;
        }
        String label = mTvValue.getText().toString().trim();
        for (GridButtonChecker.CheckOption value : option.values) {
            if (TextUtils.equals(value.label, label)) {
                return value;
            }
        }
        return null;
    }

    /**
     * The row's tag is the primary option set by updateCondition; options without values open
     * nothing. Choosing an entry changes only mTvValue, and the primary option stays.
     */
    View.OnClickListener mValueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GridButtonChecker.CheckOption checkOption = (GridButtonChecker.CheckOption) v.getTag();
            if (checkOption == null || checkOption.values == null) {
                return;
            }
            ConditionSingleSelectDialog dialog = new ConditionSingleSelectDialog(mContext);
            dialog.setData(checkOption.values);
            dialog.setWindowWidth(v.getWidth());
            dialog.show(v);

            dialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {
                @Override
                public void onItemClick(GridButtonChecker.CheckOption option, int position) {
                    mTvValue.setText(option.label);
                    notifyValueChanged();
                }
            });
        }
    };

    private void initView() {
        if (mView != null) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.con_layout_multi_level_single_select_view, null);
        mTvLabel = (TextView) mView.findViewById(R.id.tv_label);
        mViewSubCondition = mView.findViewById(R.id.layout_sub_condition);
        mTvSubLabel = (TextView) mView.findViewById(R.id.tv_sub_label);
        mTvSymbol = (TextView) mView.findViewById(R.id.tv_symbol);
        mTvTitleLabel = (TextView) mView.findViewById(R.id.tv_title_label);
        mTvValue = (TextView) mView.findViewById(R.id.tv_value);
        mLayoutLabel = mView.findViewById(R.id.layout_label);
        mLayoutValue = mView.findViewById(R.id.layout_value);

        ImageView iv = (ImageView) mView.findViewById(R.id.iv_arrow);
        // Right arrow for the drawer list, down arrow for the dropdown dialog.
        iv.setImageResource(mConfig.list_select? R.drawable.con_ic_arrow_right_1 : R.drawable.con_ic_arrow_bottom_1);

        // Widens the label container to MATCH_PARENT so it fills a parent that wraps its content.
        if (mConfig.fill_layout) {
            FrameLayout layout = (FrameLayout) mView.findViewById(R.id.layout_label_container);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.setLayoutParams(params);
        }
        initData();
    }

    /**
     * Applies the default selection, which is the first option or, in list mode with
     * list_select_show_no_limit_label set, a synthetic option with only that label. That synthetic
     * option has no values, so the secondary row is hidden, and getArgs returns null unless a
     * configured option shares its label. With no options the method returns without touching the
     * current rows.
     */
    private void initData() {
        if (mConfig.options == null || mConfig.options.size() == 0) {
            return;
        }
        CheckOption checkOption;
        if (mConfig.list_select && !TextUtils.isEmpty(mConfig.list_select_show_no_limit_label)) {
            checkOption = new CheckOption();
            checkOption.label = mConfig.list_select_show_no_limit_label;
        } else {
            checkOption = mConfig.options.get(0);
        }
        updateCondition(checkOption);
        if (TextUtils.isEmpty(mConfig.title_label)) {
            mTvTitleLabel.setVisibility(View.GONE);
        } else {
            mTvTitleLabel.setVisibility(View.VISIBLE);
            mTvTitleLabel.setText(mConfig.title_label);
        }
    }

    @Override
    protected Config createConfig(String s) {
        return JsonUtil.fromJson(s.toString(), Config.class);
    }

    @Override
    protected void onFoldStateUpdate(String foldStatus) {
        // Only the exact string "fold" hides the view; any other value, including null, shows it.
        if (TextUtils.equals(foldStatus, "fold")) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keyList = new ArrayList<>();
        keyList.add(mConfig.key);
        return keyList;
    }

    @Override
    public JSONObject getArgs() {
        String value;
        // INVISIBLE is set by updateCondition for options without sub-values, so it marks a
        // single-level selection.
        if (mViewSubCondition.getVisibility() == View.INVISIBLE) {
            // 当次级条件被隐藏时，修改value即可。由getValueFromLabel()方法获取
            value = getValueFromLabel();
        } else {
            //否则，value应该为次级条件的value
            value = getValueFromValueLabel();
        }

        // An empty or unmatched value yields null, meaning this condition adds no argument.
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject object = new JSONObject();
                object.put(mConfig.key, value);
                return object;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    /**
     * Single level example: symbol ">" and label "100" give ">100"; with show_label_on_desc and
     * title_label "Price" the result is "Price>100". For two levels, the sub-option's desc wins,
     * otherwise the primary option's symbol is prefixed to the value text. The result stays empty
     * when no option matches.
     */
    @Override
    public String getValueDesc() {
        String valueDesc = "";
        if (mViewSubCondition.getVisibility() == View.INVISIBLE) {
            if (!TextUtils.isEmpty(getValueFromLabel())) {
                valueDesc = mTvLabel.getText().toString().trim();
                if (!TextUtils.isEmpty(mConfig.symbol)) {
                    valueDesc = mConfig.symbol + valueDesc;
                }
            }
        } else {
            CheckOption option = getOptionFromLabel();
            CheckOption valueOption = getOptionFromValueLabel();
            if (option != null && valueOption != null) {
                if (TextUtils.isEmpty(valueOption.desc)) {
                    String value = mTvValue.getText().toString().trim();
                    valueDesc = option.symbol + value;
                } else {
                    valueDesc = valueOption.desc;
                }
            }
        }
        if (!TextUtils.isEmpty(valueDesc) && mConfig.show_label_on_desc) {
            valueDesc = mConfig.title_label + valueDesc;
        }
        return valueDesc;
    }

    private String getValueFromLabel() {
        GridButtonChecker.CheckOption option = findCurrentOption();
        return option == null ? null : option.value;
    }

    /**
     * Scans options that have sub-values for one whose label matches the primary text, then
     * returns the value of the sub-option matching the secondary text; labels are compared
     * untrimmed.
     */
    private String getValueFromValueLabel() {
        if (mConfig.options == null) {
            return null;
        }
        String label = mTvLabel.getText().toString().trim();
        String valueLabel = mTvValue.getText().toString().trim();
        for (GridButtonChecker.CheckOption option : mConfig.options) {
            if (option.values == null || option.values.size() == 0) {
                continue;
            }
            if (TextUtils.equals(label, option.label)) {
                for (GridButtonChecker.CheckOption subOption : option.values) {
                    if (TextUtils.equals(valueLabel, subOption.label)) {
                        return subOption.value;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        initView();
        return mView;
    }

    @Override
    public void resetArgs() {
        initData();
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject outerArgs) {
        if (JsonUtil.isEmpty(outerArgs)) {
            return;
        }
        if (outerArgs.has(mConfig.key)) {
            String value = outerArgs.optString(mConfig.key);
            updateByValue(value);
        }
    }

    /**
     * Selects the option whose own value matches, or, when a sub-option's value matches, selects
     * that option with that sub-option. It notifies listeners even when nothing matched.
     */
    private void updateByValue(String value) {
        if (mConfig == null || mConfig.options == null) {
            return;
        }
        for (CheckOption option : mConfig.options) {
            if (TextUtils.equals(option.value, value)) {
                updateCondition(option);
                break;
            } else if (option.values != null) {
                for (CheckOption subOption : option.values) {
                    if (TextUtils.equals(subOption.value, value)) {
                        updateCondition(option, subOption);
                        break;
                    }
                }
            }
        }
        notifyValueChanged();
    }

    private void updateCondition(CheckOption option) {
        updateCondition(option, null);
    }

    /**
     * Without an explicit sub-option, the first entry of option.values is shown; the size check
     * above keeps get(0) in range. The primary option is always stored as the value row's tag so
     * mValueListener can list its values.
     */
    private void updateCondition(CheckOption option, CheckOption subOption) {
        mTvLabel.setText(option.label);
        mLayoutLabel.setOnClickListener(mLabelListener);
        if (option.values != null && option.values.size() != 0) {
            mViewSubCondition.setVisibility(View.VISIBLE);
            mTvSubLabel.setText(option.sub_label);
            mTvSymbol.setText(option.symbol);
            if (subOption != null) {
                mTvValue.setText(subOption.label);
            } else {
                mTvValue.setText(option.values.get(0).label);
            }
        } else {
            mViewSubCondition.setVisibility(View.INVISIBLE);
        }
        mLayoutValue.setTag(option);
        mLayoutValue.setOnClickListener(mValueListener);
    }

    /**
     * Trims both the shown label and each option label, and skips options with empty labels.
     */
    private GridButtonChecker.CheckOption findCurrentOption() {
        if (mConfig.options == null) {
            return null;
        }
        String label = mTvLabel.getText().toString().trim();
        for (GridButtonChecker.CheckOption option : mConfig.options) {
            if (!TextUtils.isEmpty(option.label) && TextUtils.equals(label, option.label.trim())) {
                return option;
            }
        }
        return null;
    }

    /**
     * Filled from JSON by field name in createConfig.
     */
    public static class Config extends BaseConfig {
        public String key;
        public List<GridButtonChecker.CheckOption> options;
        public String symbol;
        public boolean fill_layout; //父布局为wrap_content时，该值为true，则子布局会match_parent
        public String title_label;
        public boolean show_label_on_desc;
        public boolean list_select; //是否使用列表选择器
        public int column;
        public String list_select_title;
        public String list_select_show_no_limit_label;
    }
}
