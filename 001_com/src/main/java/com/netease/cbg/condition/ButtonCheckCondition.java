/*
 * A filter condition that shows a grid of toggle buttons built from a JSON config and turns the
 * picked buttons into a comma-joined value under the config key. The selection lives in two lists,
 * mCheckedLabels and mCheckedOptions. setArgs fills them from incoming arguments, the grid's click
 * listener fills them from taps, and resetArgs clears them. getArgs maps the labels back to option
 * values. The grid's options come from one of four sources: the config list, a fold-state subset,
 * a linked list chosen by a joint string, or a grouped list padded with placeholders. The grid is
 * built lazily by initView, and onFoldStateUpdate, setOptionConfig and updateChildDisplayOptions
 * call mChecker without checking it exists, so they need the view built first.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.netease.cbg.condition.helper.LogicUiHelper;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.loginapi.CollectionUtil;
import com.netease.loginapi.DensityUtil;
import com.netease.loginapi.JsonUtil;
import com.netease.loginapi.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ButtonCheckCondition extends BaseCondition {

    /**
     * Filled by JsonUtil.fromJson from the condition's JSON, so field names must match the JSON
     * keys. Absent booleans read as false and absent ints as 0, and each default below is chosen
     * where a 0 is found.
     */
    public static class Config {

        public String key;
        public String label;
        public List<GridButtonChecker.CheckOption> options;
        /**
         * A value of 0 or less falls back to 3 columns in the constructor.
         */
        public int column;    // 最多列数
        /**
         * Read by getValueDesc, which puts the label and a colon in front of the checked labels.
         */
        private boolean show_label_on_desc;  // 在描述文本中显示 label。如果为空，默认为 false。
        public boolean depend_on_component;

        /**
         * Any value of 0 or less means no limit; a positive value makes the oldest picks drop out
         * when the count is exceeded.
         */
        public int max_checked_count;    // 最多选中数量。如果为空，默认为 0。
        /**
         * Together with fold_rows_default, this turns on the fold/expand layout with the label in
         * a left column.
         */
        public boolean show_label_left;    // 如果为空，默认为 false。
        /**
         * Used as the folded option list, and by getOrderedOptions as the order the leading
         * options must follow.
         */
        public List<GridButtonChecker.CheckOption> default_options;
        /**
         * When true, onDependOnValueChanged takes over a dependency's value instead of leaving it
         * to the base class.
         */
        public boolean be_depend_on;
        public boolean show_logic_ui;
        public JsonElement depend_on_values; // JsonObject 的格式

        /**
         * Column count for the icon grid that is used when prefix_url is set; 0 falls back to 7,
         * or to 6 for linked options.
         */
        public int icon_column;
        /**
         * Column count for the non-icon grid in view type 3 and after setOptionConfig; 0 falls
         * back to 2.
         */
        public int filter_column;
        public boolean show_label_in_new_version;

        // 置灰样式
        public boolean is_gray_style;
        /**
         * Multiplied by mColumn to get how many options are visible while folded, e.g. 2 rows × 4
         * columns = 8 options.
         */
        public int fold_rows_default; //折叠状态的时候默认展示多少行

        /**
         * Text of the grid's "more" entry in view type 1; when set, the unfolded state shows
         * default_options.
         */
        private String default_options_show_more;

        /**
         * A non-empty prefix makes the grid use icon_column instead of column.
         */
        public String prefix_url;
        public boolean show_bigger_picture;

    }

    /**
     * Last key looked up in optionsObj; a repeat call with the same key is skipped so the current
     * selection survives.
     */
    private String oldJointString;

    /**
     * Options built from optionsObj for the current linkage key. When non-empty they take priority
     * over the config options in getArgs, hasOptions and the matching in setArgs.
     */
    private List<GridButtonChecker.CheckOption> mShowOptions = new ArrayList<>();
    private LinearLayout mViewContainer;
    private GridButtonChecker mChecker;
    /**
     * trimCheckedToSize removes index 0 from both lists, so the two are expected to be appended in
     * step.
     */
    private List<String> mCheckedLabels = new ArrayList<>();
    private List<GridButtonChecker.CheckOption> mCheckedOptions = new ArrayList<>();
    private Config mConfig;
    /**
     * Comes from column (default 3), or from icon_column (default 7) when prefix_url is set. For
     * example, column 0 with no prefix gives 3.
     */
    private int mColumn; // 一行里 selector 的数目

    private LogicUiHelper mLogicUiHelper;
    private ConditionDrawerHelper mNewConditionDrawer;
    private boolean mShowLogicUi;
    /**
     * Maps a linkage key to a JSON array of {label, value} objects. It is taken out of the config
     * JSON before parsing, so Config never holds it.
     */
    private JSONObject optionsObj; //用以记录联动关系
    private LinearLayout mLeftTitleViewContainer;

    private List<TextView> textViewList;

    /**
     * Options for the current fold state, set by setOptionByFoldState and used for view type 1.
     */
    private List<GridButtonChecker.CheckOption> mOptions;

    /**
     * Grouped options with empty cells added so each group starts a new row; null when any option
     * has no group, and getShownOptions then falls back to the list it is given.
     */
    private List<GridButtonChecker.CheckOption> optionsWithPlaceHolderData;
    /**
     * Sublist views of mConfig.options split at the fold boundary, so they reflect any in-place
     * reordering of that list.
     */
    private List<GridButtonChecker.CheckOption> mUnFoldedOptions;
    private List<GridButtonChecker.CheckOption> mFoldedOptions;

    public ButtonCheckCondition(ConditionFactory factory, Context context, JSONObject jsonObject) {
        this(factory, context, jsonObject, true);

    }

    /**
     * Parses the config, derives the column count, and prepares placeholder data. mColumn must be
     * set before getOptionsWithPlaceHolderData, because the padding depends on it.
     */
    public ButtonCheckCondition(ConditionFactory factory, Context context, JSONObject jsonObject, boolean isShowLabel) {
        super(factory, context, jsonObject);
        this.mIsShowLabel = isShowLabel;
        try {
            // The linkage map is removed from jsonObject before fromJson, so it stays out of
            // Config and lives only in optionsObj.
            if (jsonObject.has("options_jsonobject")) {
                Object oj = jsonObject.get("options_jsonobject");
                if (oj instanceof JSONObject) {
                    optionsObj = (JSONObject) oj;
                    jsonObject.remove("options_jsonobject");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mConfig = JsonUtil.fromJson(jsonObject.toString(), Config.class);
        // Example: column 4 with no prefix_url gives 4; with prefix_url set and icon_column 0, the
        // next line replaces it with 7.
        mColumn = mConfig.column <= 0 ? 3 : mConfig.column;
        if (!TextUtils.isEmpty(mConfig.prefix_url)) {
            mColumn = mConfig.icon_column <= 0 ? 7 : mConfig.icon_column;
        }
        getOptionsWithPlaceHolderData(mConfig.options);
        mOptions = new ArrayList<>();
        textViewList=new ArrayList<>();
        // With logic UI on, argument keys go through mLogicUiHelper.formatKey, and any logic
        // change is reported as a value change.
        mShowLogicUi = showLogicUi(mConfig.show_logic_ui, mConfig.key);
        if (mShowLogicUi) {
            mLogicUiHelper = new LogicUiHelper(mContext);
            mLogicUiHelper.setOnLogicUpdateListener(new LogicUiHelper.OnLogicUpdateListener() {
                @Override
                public void onLogicUpdate() {
                    notifyValueChanged();
                }
            });
        }
    }

    /**
     * Non-user variant: the new options and labels replace the current selection.
     */
    private void setCheckLabels(List<GridButtonChecker.CheckOption> options, List<String> labels) {
        setCheckLabels(options, labels, false);
    }

    // 输入checkedOptions或checkedLabels保持同步
    // bIsUserOp 为 false 时先清空已选内容
    private void setCheckLabels(List<GridButtonChecker.CheckOption> options, List<String> labels, boolean bIsUserOp) {
        if (!bIsUserOp) {
            mCheckedLabels.clear();
            mCheckedOptions.clear();
        }
        if (labels != null) {
            List<String> lis = CollectionUtil.filter(labels, new CollectionUtil.Filter<String>() {
                @Override
                public boolean filter(String s) {
                    return !mCheckedLabels.contains(s);
                }
            });
            mCheckedLabels.addAll(lis);
        }
        if (options != null) {
            List<GridButtonChecker.CheckOption> ops = CollectionUtil.filter(options, new CollectionUtil.Filter<GridButtonChecker.CheckOption>() {
                @Override
                public boolean filter(GridButtonChecker.CheckOption op) {
                    return !mCheckedOptions.contains(op);
                }
            });
            mCheckedOptions.addAll(ops);
        }
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject obj) {
        setArgs(obj, false);
    }

    /**
     * Reads this condition's value from obj, turns it into matching options and labels, and syncs
     * them into the state and the grid. A user operation merges with the existing selection
     * instead of replacing it.
     */
    public void setArgs(JSONObject obj, boolean bIsUserOp) {
        if (obj == null) {
            return;
        }

        // When true, the incoming value holds labels, which are turned into values below before
        // matching.
        boolean isSpecialValue = obj.optBoolean("is_special");
        Object txtValue = null;
        if (mShowLogicUi) {
            // With logic UI on, the helper takes its own part of obj, and the value is read under
            // the formatted key.
            mLogicUiHelper.setArgs(obj, mConfig.key);
            if (LogicUiHelper.containsKey(obj, mConfig.key)) {
                try {
                    txtValue = obj.get(mLogicUiHelper.formatKey(mConfig.key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (obj.has(mConfig.key)) {
            // For a user operation, an empty string under the key leaves the selection as it is.
            if (bIsUserOp && TextUtils.isEmpty(obj.optString(mConfig.key))) {
                return;
            }
            try {
                txtValue = obj.get(mConfig.key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A missing key, or a value that could not be read, returns before any notification.
        if (txtValue == null) {
            return;
        }

        String value = null;
        // Only Integer and String values are used; any other type leaves value null.
        if (txtValue instanceof Integer) {
            value = String.valueOf(txtValue);
        } else if (txtValue instanceof String) {
            value = (String) txtValue;
        }

        //对比。相同就返回
        List<String> checkedValues=ConditionUtil.optionLabelToValues(mConfig.options, mCheckedLabels);
        if((value!=null&&!CollectionUtil.isEmpty(checkedValues)&&value.equals(StringUtil.join(checkedValues,",")))||(value==null&&CollectionUtil.isEmpty(checkedValues))){
            return;
        }

        //只有在 is_special == true 的情况下才将 label 转换成 value
        if (isSpecialValue) {
            if (value.contains(",")) {
                List<String> values = Arrays.asList(value.split(","));
                List<String> newValues = ConditionUtil.optionLabelToValues(mShowOptions, values);
                value = String.join(",", newValues);
            } else {
                if (mConfig.options != null && mConfig.options.size() > 0) {
                    value = ConditionUtil.optionSingleLabelToValue(mConfig.options, value);
                } else if (mShowOptions != null && mShowOptions.size() > 0) {
                    value = ConditionUtil.optionSingleLabelToValue(mShowOptions, value);
                }
            }
        }

        if (value != null) {
            List<String> labels = new ArrayList<>();
            List<GridButtonChecker.CheckOption> checkedOptions = new ArrayList<>();
            boolean bSucc = false;
            // Config options are matched against the whole string, so "1,2" only selects an option
            // whose value is exactly "1,2". Linked options are matched one comma-separated part at
            // a time.
            if (mConfig.options != null && mConfig.options.size() > 0) {
                for (GridButtonChecker.CheckOption option : mConfig.options) {
                    if (TextUtils.equals(option.value, value)) {
                        bSucc = true;
                        labels.add(option.label);
                        checkedOptions.add(option);
                    }
                }
            } else if (mShowOptions != null && mShowOptions.size() != 0) {
                if (value.contains(",")) {
                    String[] split = value.split(",");
                    for (String s : split) {
                        for (GridButtonChecker.CheckOption option : mShowOptions) {
                            if (TextUtils.equals(option.value, s)) {
                                bSucc = true;
                                labels.add(option.label);
                                checkedOptions.add(option);
                            }
                        }
                    }
                } else {
                    for (GridButtonChecker.CheckOption option : mShowOptions) {
                        if (TextUtils.equals(option.value, value)) {
                            bSucc = true;
                            labels.add(option.label);
                            checkedOptions.add(option);
                        }
                    }
                }
            }

            // Fallback when nothing matched: each part is mapped to a label, and the first option
            // with that label whose own comma-separated values share any element with the input is
            // selected. Example: input "2,5" selects an option with value "5,6" if that option's
            // label was returned.
            if (!bSucc) {
                String[] split = value.split(",");
                List<String> values = Arrays.asList(split);
                List<String> optionLabelToValues = ConditionUtil.optionValueToLabels(mConfig.options, values);
                if (optionLabelToValues != null) {
                    labels.addAll(optionLabelToValues);
                    for (String label : optionLabelToValues) {
                        for (GridButtonChecker.CheckOption option : mConfig.options) {
                            if (TextUtils.equals(option.label, label)
                                    && !Collections.disjoint(values, Arrays.asList(option.value.split(",")))) {
                                checkedOptions.add(option);
                                break;
                            }
                        }
                    }
                }
            }

            // Updates the state first, then the grid if it exists. Otherwise initView applies
            // mCheckedLabels when the grid is built.
            setCheckLabels(checkedOptions, labels, bIsUserOp);
            if (checkViewCreated()) {
                mChecker.setCheckedLabels(labels, false, bIsUserOp);
            }
        }
        notifyValueChanged();
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(mShowLogicUi ? mLogicUiHelper.formatKey(mConfig.key) : mConfig.key);
        return keys;
    }

    @Override
    public JSONObject getArgs() {
        List<String> values = new ArrayList<>();
        if (mShowOptions != null && mShowOptions.size() > 0) {
            values = ConditionUtil.optionLabelToValues(mShowOptions, mCheckedLabels);
        } else {
            values = ConditionUtil.optionLabelToValues(mConfig.options, mCheckedLabels);
        }
        if (CollectionUtil.isEmpty(values)) {
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            result.put(mShowLogicUi ? mLogicUiHelper.formatKey(mConfig.key) : mConfig.key, StringUtil.join(values, ","));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    @Override
    public String getKey() {
        return mConfig.key;
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    public String getValueDesc() {
        if(hideDesc()){
            return "";
        }
        String ret =  "";
        List<String> valueDesc = getValueDescList();
        if (!CollectionUtil.isEmpty(valueDesc)) {
            ret = StringUtil.join(valueDesc, ",");
        }
        if (!TextUtils.isEmpty(ret) && mConfig.show_label_on_desc && !TextUtils.isEmpty(mConfig.label)) {
            ret = mConfig.label + ":" + ret;
        }
        if (mShowLogicUi && !TextUtils.isEmpty(ret)) {
            return String.format("%s:%s", mLogicUiHelper.getValueDesc(), ret);
        }
        return ret;
    }

    @Override
    public List<String> getValueDescList() {
        // Returns a copy, so callers cannot change the selection through it.
        return new ArrayList<>(mCheckedLabels);
    }

    @Override
    public boolean hasCheckedLabel() {
        return !mCheckedLabels.isEmpty();
    }

    @Override
    public boolean hasOptions() {
        // Counts only linked options from updateChildDisplayOptions, not the config options.
        return mShowOptions.size() != 0;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // initView returns at once when the container already exists. View type 4 wraps the
        // container so long grids can scroll.
        initView();
        if (mViewType == 4) {
            ScrollView sv = new ScrollView(mContext);
            sv.addView(mViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return sv;
        }
        return mViewContainer;
    }

    @Override
    protected void onDependOnValueChanged(BaseCondition cbToDependOn, JSONObject values) {
        // With be_depend_on, the dependency's values are taken as a user operation when this
        // condition has no value or shares none of them. Otherwise the base class decides.
        JSONObject myValue = getArgs();
        if (mConfig.be_depend_on) {
            if (JsonUtil.isEmptyJson(myValue) || !containCheckedValue(values, myValue)) {
                setArgs(values, true);
            }
        } else {
            super.onDependOnValueChanged(cbToDependOn, values);
        }
    }

    // 折叠时的条件选项
    @Override
    protected void onFoldStateUpdate(String foldState) {

        // With no config options nothing can be folded. Otherwise the new option list is pushed to
        // the grid and the current selection is applied again.
        if (mConfig.options == null) {
            return;
        }

        setOptionByFoldState(foldState);
        mChecker.setConfig(mOptions, mColumn);
        mChecker.setCheckedLabels(mCheckedLabels, false);
    }

    /**
     * Picks mOptions for the fold state and shows or hides the container. Example: mColumn 4 and
     * fold_rows_default 2 with 10 options give 8 unfolded options and 2 folded ones.
     */
    private void setOptionByFoldState(String foldState) {

        if ("unfold".equals(foldState)) {
            // Unfolded with a show-more text: the default options are shown.
            if (mConfig.default_options != null&&!TextUtils.isEmpty(mConfig.default_options_show_more)) {
                mOptions = mConfig.default_options;
            } else if (mConfig.fold_rows_default > 0&&mConfig.show_label_left) {
                if (mConfig.options != null) {
                    int end = Math.min(mColumn * mConfig.fold_rows_default, mConfig.options.size());
                    mUnFoldedOptions = mConfig.options.subList(0, end);
                    mOptions = mUnFoldedOptions;
                    if (mConfig.options != null) {
                        mFoldedOptions = mConfig.options.subList(end, mConfig.options.size());
                    }
                }
            } else {
                mOptions = mConfig.options;
            }
            mViewContainer.setVisibility(View.VISIBLE);
        } else {
            // Folded state: the first fold_rows_default rows of options, or else only the default
            // options.
            if (mConfig.fold_rows_default > 0) {
                int end = Math.min(mColumn * mConfig.fold_rows_default, mConfig.options.size());
                mOptions = mConfig.options.subList(0, end);
            } else {
                mOptions = new ArrayList<>();
                if (mConfig.default_options != null) {
                    mOptions.addAll(mConfig.default_options);
                }
            }
        }
        // An empty or missing list hides the whole container.
        if(mOptions == null) {
            mOptions = new ArrayList<>();
        }
        if (mOptions.size() == 0) {
            mViewContainer.setVisibility(View.GONE);
        } else {
            mViewContainer.setVisibility(View.VISIBLE);
        }
        // Placeholder data is rebuilt from the list now shown, because getShownOptions prefers it
        // over any list passed in.
        getOptionsWithPlaceHolderData(mOptions);
    }

    @Override
    public void resetArgs() {
        mCheckedLabels.clear();
        mCheckedOptions.clear();
        if (checkViewCreated()) {
            mChecker.resetCheck();
        }
        if(mShowLogicUi){
            mLogicUiHelper.resetArgs();
        }
        notifyValueChanged();
    }

    public void setMaxCheckedCount(int maxCheckedCount) {
        // Stored in the config as well, so initView applies it when the grid is built later.
        mConfig.max_checked_count = maxCheckedCount;
        if (checkViewCreated()) {
            mChecker.setMaxCheckedCount(maxCheckedCount);
        }
    }

    // 收起展开的选项，恢复只显示未折叠部分
    private void dealExpandState(TextView tvMore) {
        int horizontalSpace = DensityUtil.dpToPx(mContext, 5.0f);
        int topMargin = DensityUtil.dipToPixel(mContext, 10.0f);
        final int height = DensityUtil.dipToPixel(mContext, 12.0f);
        final int width = DensityUtil.dipToPixel(mContext, 12.0f);
        TextView tvFold = (TextView) LayoutInflater.from(mContext).inflate(R.layout.button_check_condition_fold_text_view, null, false);
        tvFold.setCompoundDrawablePadding(horizontalSpace);
        mViewContainer.addView(tvFold);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, topMargin, 0, 0);
        layoutParams.gravity = Gravity.CENTER;
        tvFold.setLayoutParams(layoutParams);
        Drawable arrowUpDrawable = mContext.getResources().getDrawable(R.drawable.con_ic_arrow_up);
        arrowUpDrawable.setBounds(0, 0, width, height);
        tvFold.setCompoundDrawables(null, null, arrowUpDrawable, null);
        tvFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvFold.setVisibility(View.GONE);
                mChecker.setConfig(getShownOptions(mUnFoldedOptions), mColumn);
                mChecker.setCheckedLabels(mCheckedLabels, false);
                tvMore.setVisibility(View.VISIBLE);
            }
        });
    }

    // 有折叠选项时在底部加“更多”按钮用于展开
    private void dealFoldOptions() {
        if (mFoldedOptions != null && mFoldedOptions.size() != 0) {
            int horizontalSpace = DensityUtil.dpToPx(mContext, 5.0f);
            int topMargin = DensityUtil.dipToPixel(mContext, 10.0f);
            final int height = DensityUtil.dipToPixel(mContext, 12.0f);
            final int width = DensityUtil.dipToPixel(mContext, 12.0f);
            final TextView tvMore = (TextView) LayoutInflater.from(mContext).inflate(R.layout.button_check_condition_more_text_view, null, false);
            tvMore.setCompoundDrawablePadding(horizontalSpace);
            mViewContainer.addView(tvMore);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, topMargin, 0, 0);
            layoutParams.gravity = Gravity.CENTER;
            tvMore.setLayoutParams(layoutParams);
            Drawable arrowUpDrawable = mContext.getResources().getDrawable(R.drawable.con_ic_arrow_down);
            arrowUpDrawable.setBounds(0, 0, width, height);
            tvMore.setCompoundDrawables(null, null, arrowUpDrawable, null);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvMore.setVisibility(View.GONE);
                    List<GridButtonChecker.CheckOption> options = new ArrayList<>();
                    options.addAll(mUnFoldedOptions);
                    options.addAll(mFoldedOptions);
                    mChecker.setConfig(getShownOptions(options), mColumn);
                    mChecker.setCheckedLabels(mCheckedLabels, false);
                    dealExpandState(tvMore);
                }
            });
        }
    }

    /**
     * True when values lacks this key, when any of its comma-separated values matches one of ours,
     * or when reading fails. Example: dependency "1,2" against ours "2,3" gives true, and against
     * "3" gives false.
     */
    private boolean containCheckedValue(JSONObject values, JSONObject myValue) {
        if (!values.has(mConfig.key)) {
            return true;
        }
        try {
            String valueOfDependant = values.getString(mConfig.key);
            List<String> dependantList = Arrays.asList(valueOfDependant.split(","));
            String valueOfMy = myValue.getString(mConfig.key);
            List<String> myList = Arrays.asList(valueOfMy.split(","));
            for (String v : myList) {
                if (dependantList.contains(v)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    // ================================= create controls
    private void initView() {
        // Built once; later calls keep the existing views and selection.
        if (mViewContainer != null) {
            return;
        }
        mViewContainer = new LinearLayout(mContext);
        mViewContainer.setOrientation(LinearLayout.VERTICAL);
        int bottomMargin = DensityUtil.dipToPixel(mContext, 5.0f);
        if (mShowLogicUi) {
            mViewContainer.addView(mLogicUiHelper.createView());
        }

        // Either a 30dp label header or a 5dp spacer sits above the grid.
        if ((showLabel() || mConfig.show_label_in_new_version) && !TextUtils.isEmpty(mConfig.label)) {
            final TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.button_check_condition_text_view, null, false);
            tv.setText(mConfig.label);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv.setCompoundDrawablePadding(DensityUtil.dpToPx(mContext, 5.0f));
            textViewList.add(tv);
            mViewContainer.addView(tv, LinearLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtil.dipToPixel(mContext, 30.0f));
        } else {
            mViewContainer.addView(new View(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, bottomMargin);
        }

        mChecker = new GridButtonChecker(mContext);
        if (mViewType == 1&&!TextUtils.isEmpty(mConfig.default_options_show_more)) {
            mChecker.setShowMore(true);
            mChecker.setMoreText(mConfig.default_options_show_more);
        }

        mChecker.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {
            @Override
            public void onOptionClick(GridButtonChecker.CheckOption option) {
                // Type 0 options toggle their label in the selection, and type 1 options open the
                // condition drawer.
                if (option.type == 0) {
                    String val = option.label;
                    //button形式的就单独拿出来单独处理呗
                    if (mCheckedLabels.contains(val)) {
                        mCheckedLabels.remove(val);
                        mCheckedOptions.remove(option);
                    } else {
                        mCheckedLabels.add(val);
                        mCheckedOptions.add(option);
                    }
                    // With a limit, trimming drops the oldest picks. Example: limit 2, checked [A,
                    // B], tap C gives [A, B, C] and then [B, C]. Trimming notifies only while the
                    // view exists, which is the case here.
                    if (mConfig.max_checked_count > 0) {
                        trimCheckedToSize(mConfig.max_checked_count);
                    } else {
                        notifyValueChanged();
                    }
                    // An option's dependent values are sent only when it is still selected after
                    // the toggle and the trim.
                    if (mCheckedLabels.contains(val) && option.depend_on_values != null) {
                        try {
                            JSONObject obj = new JSONObject(option.depend_on_values.toString());
                            notifyDependOnValueChanged(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (option.type == 1) {
                    ConditionDrawerHelper helper = getConditionDrawerHelper();
                    if (helper != null) {
                        helper.setCondition(ButtonCheckCondition.this);
                        helper.openDrawer();
                    }
                }
            }
        });
        mChecker.setLargeSize(mJsonConfig.optBoolean("large_size"));
        mChecker.setGrayStyle(mConfig.is_gray_style);
        mChecker.setPrefixUrl(mConfig.prefix_url);
        mChecker.setShowBiggerPicture(mConfig.show_bigger_picture);
        // View type 3 uses an icon grid with icon_column (default 7) when prefix_url is set, and
        // otherwise filter_column (default 2).
        if (mViewType == 3) {
            if (!TextUtils.isEmpty(mConfig.prefix_url)) {
                mChecker.setViewType(mViewType);
                mChecker.setConfig(getShownOptions(mConfig.options), mConfig.icon_column > 0 ? mConfig.icon_column : 7);
            } else {
                mChecker.setConfig(getShownOptions(mConfig.options), mConfig.filter_column > 0 ? mConfig.filter_column : 2);
            }
        } else if (mViewType == 1) {
            setOptionByFoldState(mFoldState);
            mChecker.setConfig(getShownOptions(mOptions), mColumn);
        } else {
            // Without grouped placeholder data, options are first reordered to follow
            // default_options. The column default here is 2, not mColumn's 3.
            List<GridButtonChecker.CheckOption> op = CollectionUtil.isEmpty(optionsWithPlaceHolderData) ? getOrderedOptions() : getShownOptions(mConfig.options);
            mChecker.setConfig(op, mConfig.column > 0 ? mConfig.column : 2);
        }



        // The label sits in a left column beside the grid, and only in this layout do folded
        // options get a "more" button.
        if(mConfig.show_label_left&&!showLabel()){
            mLeftTitleViewContainer=new LinearLayout(mContext);
            mLeftTitleViewContainer.setOrientation(LinearLayout.HORIZONTAL);
            final TextView tvLeftLabel = (TextView) LayoutInflater.from(mContext).inflate(R.layout.button_check_condition_left_text_view, null, false);
            tvLeftLabel.setText(mConfig.label);
            tvLeftLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tvLeftLabel.setCompoundDrawablePadding(DensityUtil.dpToPx(mContext, 5.0f));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DensityUtil.dipToPixel(mContext, 10.0f), DensityUtil.dipToPixel(mContext, 10.0f), 0);
            tvLeftLabel.setLayoutParams(params);

            mLeftTitleViewContainer.addView(tvLeftLabel);
            mLeftTitleViewContainer.addView(mChecker);
            mViewContainer.addView(mLeftTitleViewContainer);
            dealFoldOptions();
        }else{
            mViewContainer.addView(mChecker);
        }
        if (mConfig.max_checked_count > 0) {
            mChecker.setMaxCheckedCount(mConfig.max_checked_count);
        }

        // Applies a selection made through setArgs before the view existed.
        if (mCheckedLabels.size() > 0) {
            List<String> mCheckedValues = ConditionUtil.optionLabelToValues(mConfig.options, mCheckedLabels);
            if (mCheckedValues != null) {
                mChecker.setValues(mCheckedValues);
            }
        }
    }

    // 按 default_options 的顺序调整 options 的排列
    private List<GridButtonChecker.CheckOption> getOrderedOptions() {
        // Skipped for 20 or more defaults, or when there are more defaults than options.
        if (mConfig.default_options != null && mConfig.default_options.size() < 20
                && mConfig.options.size() >= mConfig.default_options.size()) {
            int firstDiff = -1;
            for (int i = 0; i < mConfig.default_options.size(); i++) {
                GridButtonChecker.CheckOption defaultOp = mConfig.default_options.get(i);
                GridButtonChecker.CheckOption op = mConfig.options.get(i);
                if (!TextUtils.equals(defaultOp.label, op.label) || !TextUtils.equals(defaultOp.value, op.value)) {
                    firstDiff = i;
                    break;
                }
            }
            if (firstDiff >= 0) {
                for (int i = firstDiff; i < mConfig.default_options.size(); i++) {
                    GridButtonChecker.CheckOption defaultOp = mConfig.default_options.get(i);
                    GridButtonChecker.CheckOption op = mConfig.options.get(i);
                    if (!TextUtils.equals(defaultOp.label, op.label) || !TextUtils.equals(defaultOp.value, op.value)) {
                        boolean found = false;
                        for (GridButtonChecker.CheckOption candidate : mConfig.options) {
                            if (TextUtils.equals(defaultOp.label, candidate.label)
                                    && TextUtils.equals(defaultOp.value, candidate.value)) {
                                mConfig.options.remove(candidate);
                                mConfig.options.add(i, candidate);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            break;
                        }
                    }
                }
            }
        }
        return mConfig.options;
    }

    // 有占位数据时优先使用占位数据
    private List<GridButtonChecker.CheckOption> getShownOptions(List<GridButtonChecker.CheckOption> ops) {
        return CollectionUtil.isEmpty(optionsWithPlaceHolderData) ? ops : optionsWithPlaceHolderData;
    }

    /**
     * Builds grouped options so each new group starts on a fresh row. count tracks grid cells.
     * Example with 3 columns: X:[a, b] then Y:[c] gives [a, b, empty, c], because c arrives at
     * count 2 and one cell pads the row. The flags are set on the given option objects themselves.
     */
    private void getOptionsWithPlaceHolderData(List<GridButtonChecker.CheckOption> ops) {

        if (CollectionUtil.isEmpty(ops)) {
            optionsWithPlaceHolderData = null;
        } else {
            optionsWithPlaceHolderData = null;
            String oldOp = null;
            int lastOpWidth = mColumn - 1;
            for (int i = 0, count = 0; i < ops.size(); i++) {
                GridButtonChecker.CheckOption option = ops.get(i);
                // A single option without a group drops the whole grouped list.
                if (TextUtils.isEmpty(option.group)) {
                    optionsWithPlaceHolderData = null;
                    break;
                } else if (TextUtils.equals(oldOp, option.group)) {
                    // shouldRowShowGroup marks only the group's first row. With 3 columns, items 1
                    // to 3 of a group are marked and item 4 is not.
                    if (lastOpWidth > 0) {
                        option.shouldRowShowGroup = true;
                    }
                    lastOpWidth--;
                    option.showGroup = false;
                } else {
                    oldOp = option.group;
                    option.showGroup = true;
                    option.shouldRowShowGroup = true;
                    lastOpWidth = mColumn - 1;
                    int left = count % mColumn;
                    int padCount = 0;
                    if (left > 0) {
                        padCount = mColumn - left;
                    }
                    count += padCount;
                    for (int j = 0; j < padCount; j++) {
                        GridButtonChecker.CheckOption newOp = new GridButtonChecker.EmptyPlaceHolderOption();
                        // A padding cell inherits the row marker when one of the two options
                        // before it started a group.
                        if (ops.get(i - 1).showGroup) {
                            newOp.shouldRowShowGroup = true;
                        } else if (i > 1 && ops.get(i - 2).showGroup) {
                            newOp.shouldRowShowGroup = true;
                        }
                        optionsWithPlaceHolderData.add(newOp);
                    }
                }
                if (optionsWithPlaceHolderData == null) {
                    optionsWithPlaceHolderData = new ArrayList<>();
                }
                optionsWithPlaceHolderData.add(option);
                count++;
            }
        }
    }

    @Override
    public void setOptionConfig(JSONObject json) {
        if (JsonUtil.isEmptyJson(json)) {
            return;
        }
        List<GridButtonChecker.CheckOption> originOptions = mConfig.options;
        if (json.has("value_range")) {
            JSONArray jsonArray = json.optJSONArray("value_range");
            if (JsonUtil.isEmptyArray(jsonArray)) {
                return;
            }
            try {
                mJsonConfig.remove("options");
                int oriSize = jsonArray.length();
                JSONArray optionsArray = new JSONArray();
                for (int i = 0; i < oriSize; i++) {
                    String value = jsonArray.optString(i);
                    for (GridButtonChecker.CheckOption checkOption : originOptions) {
                        if (TextUtils.equals(value, checkOption.value)) {
                            JSONObject checkOptionJsonObject = new JSONObject();
                            checkOptionJsonObject.put("label", checkOption.label);
                            checkOptionJsonObject.put("value", checkOption.value);
                            optionsArray.put(checkOptionJsonObject);
                        }
                    }

                }
                if (json.has("user_defined_value")) {
                    JSONArray userDefineArray = json.optJSONArray("user_defined_value");
                    if (!JsonUtil.isEmptyArray(userDefineArray)) {
                        int userDefineValueSize = userDefineArray.length();
                        for (int i = 0; i < userDefineValueSize; i++) {
                            JSONObject obj = userDefineArray.getJSONObject(i);
                            JSONObject checkOptionJsonObject = new JSONObject();
                            checkOptionJsonObject.put("label", obj.optString("label"));
                            checkOptionJsonObject.put("value", obj.optString("value"));
                            optionsArray.put(checkOptionJsonObject);
                        }
                    }
                }
                mJsonConfig.put("options", optionsArray);
                mConfig = JsonUtil.fromJson(mJsonConfig.toString(), Config.class);
                mChecker.setConfig(mConfig.options, mConfig.filter_column > 0 ? mConfig.filter_column : 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes from the front, so the earliest picks are dropped first.
     */
    private void trimCheckedToSize(int maxChecked) {
        while (mCheckedLabels.size() > maxChecked) {
            mCheckedLabels.remove(0);
            mCheckedOptions.remove(0);
        }
        if (checkViewCreated()) {
            notifyValueChanged();
        }
    }


    @Override
    public void updateChildDisplayOptions(String jointString) {
        if (optionsObj == null || optionsObj.length() == 0) {
            return;
        }
        if (TextUtils.equals(jointString, oldJointString)) {
            return;
        }
        try {
            oldJointString = jointString;
            // Cleared before the lookup, so after an unknown key mShowOptions is empty and getArgs
            // falls back to the config options.
            if (mShowOptions.size() != 0) {
                mShowOptions.clear();
            }
            if (optionsObj.has(jointString)) {
                JSONArray dynamicJsonArray = (JSONArray) optionsObj.get(jointString);
                for (int i = 0; i < dynamicJsonArray.length(); i++) {
                    JSONObject obj = dynamicJsonArray.getJSONObject(i);
                    String label = obj.getString("label");
                    String value = obj.getString("value");
                    GridButtonChecker.CheckOption item = new GridButtonChecker.CheckOption();
                    item.label = label;
                    item.value = value;
                    mShowOptions.add(item);
                }
                if (mShowOptions.size() != 0) {
                    mChecker.setConfig(getShownOptions(mShowOptions), mConfig.icon_column > 0 ? mConfig.icon_column : 6);
                    //如果选项已更新，数据要清空
                    mCheckedLabels.clear();
                    mCheckedOptions.clear();
                }
            } else {
                mChecker.setConfig(null, 1);
                mCheckedLabels.clear();
                mCheckedOptions.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSelectedOptionValue() {
        if (mCheckedOptions != null && mCheckedOptions.size() > 0) {
            for (int i = 0; i < mCheckedOptions.size(); i++) {
                GridButtonChecker.CheckOption optionLabel = mCheckedOptions.get(i);
                if (TextUtils.equals(getKey(), "level") || TextUtils.equals(getKey(), "kindid")) {
                    return optionLabel.value;
                }
            }
        }
        return null;
    }
}
