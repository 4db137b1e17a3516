/*
 * Backs a numeric range filter with a minimum and a maximum edit box and an optional table of
 * preset choice buttons, all set up from a JSON config. Text watchers copy what is typed into
 * mEditMinString and mEditMaxString, and those two strings, not the views, feed getArgs, checkArgs
 * and getValueDesc, so they still work before the view exists. setArgs and resetArgs write the
 * strings first and push them into the boxes only once checkViewCreated holds. Choice button
 * selection is worked out again by comparing each option's values with the stored strings.
 * Argument values are the typed numbers times value_multiply, stored under key_min and key_max.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbgbase.widget.AdaptTableLayout;
import com.netease.loginapi.JsonUtil;
import com.netease.loginapi.ResUtil;
import com.netease.loginapi.TextWatcherAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RangeInputCondition extends BaseConfigCondition<RangeInputCondition.Config> {
    private EditText mEditMin;
    private EditText mEditMax;
    /**
     * Text of the minimum box as last recorded. It outlives the view, so setArgs can run before
     * onCreateView and the text is applied once the box exists.
     */
    private String mEditMinString;
    private String mEditMaxString;
    private ImageView mIvClearMin;
    private ImageView mIvClearMax;
    private AdaptTableLayout mChoiceContainer;
    /**
     * Buttons made by the table adapter, in the order getView made them; cleared before each
     * setAdapter so rebuilt tables don't pile up stale buttons.
     */
    private List<View> mChoiceButtons = new ArrayList<>();
    // 选项卡列数
    private int mColumn;
    /**
     * Either the full config option list or, when folded, a prefix of it, so an index into it is
     * also a valid index into mConfig.options.
     */
    private List<RangeChoiceOption> mOptions;

    /**
     * A preset range; values is read as [min, max], and checkSelectedState skips any option whose
     * values length is not 2.
     */
    public static class RangeChoiceOption {
        public String label;
        public String[] values;
    }

    public RangeInputCondition(ConditionFactory factory, Context context, JSONObject config) {
        super(factory, context, config);
    }

    @Override
    protected Config createConfig(String configString) {
        Config config = JsonUtil.fromJson(configString, Config.class);
        // 默认三列
        mColumn = config.column == 0 ? 3 : config.column;
        return config;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_range_input, parent, false);
        View layoutInput = view.findViewById(R.id.layout_input_range);
        mChoiceContainer = view.findViewById(R.id.table_choice_container);

        // Only the input row is hidden; the choice table below it still shows.
        if (mConfig.hide_range_input) {
            layoutInput.setVisibility(View.GONE);
        } else {
            layoutInput.setVisibility(View.VISIBLE);
        }

        mEditMin = view.findViewById(R.id.edit_min);
        mEditMax = view.findViewById(R.id.edit_max);
        mIvClearMin = view.findViewById(R.id.iv_clear_min);
        mIvClearMax = view.findViewById(R.id.iv_clear_max);
        TextView tvLabel = view.findViewById(R.id.tv_show_left_title);
        // The left label is made visible only when configured; otherwise it keeps the layout's own
        // visibility.
        if (!TextUtils.isEmpty(mConfig.label_left_title)) {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(mConfig.label_left_title);
        }


        // initView runs before the watchers are attached, so its default text notifies nothing;
        // it is recorded in the stored strings here when no value is stored yet.
        initView();
        if (TextUtils.isEmpty(mEditMinString)) {
            mEditMinString = mEditMin.getText().toString();
        }
        if (TextUtils.isEmpty(mEditMaxString)) {
            mEditMaxString = mEditMax.getText().toString();
        }
        initEvents();

        // Setting the stored text again, now that the watchers are attached, runs them so the
        // clear icons match the text; because the stored string already equals the new text, no
        // change is notified.
        if (!TextUtils.isEmpty(mEditMinString)) {
            mEditMin.setText(mEditMinString);
        }
        if (!TextUtils.isEmpty(mEditMaxString)) {
            mEditMax.setText(mEditMaxString);
        }
        return view;
    }

    /**
     * The clear icons only empty a box; the watcher then stores the empty string, updates
     * selection and notifies.
     */
    private void initEvents() {
        mEditMin.addTextChangedListener(minTextWatcher);
        mEditMax.addTextChangedListener(maxTextWatcher);
        mIvClearMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditMin.setText("");
            }
        });
        mIvClearMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditMax.setText("");
            }
        });
    }

    /**
     * Maps the keyboard setting to an input type; null or any value not listed gives an unsigned,
     * integer-only keyboard.
     */
    private void initView() {
        if (TextUtils.equals(mConfig.keyboard, "input_float")) {
            mEditMax.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            mEditMin.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        } else if(TextUtils.equals(mConfig.keyboard, "input_signed")) {
            mEditMax.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
            mEditMin.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
        } else if(TextUtils.equals(mConfig.keyboard, "input_float_signed")) {
            mEditMax.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
            mEditMin.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
        } else {
            mEditMin.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditMax.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mEditMin.setText(getDefaultText());
        mEditMax.setText(getDefaultText());
        if (!TextUtils.isEmpty(mConfig.hint_min)) {
            mEditMin.setHint(mConfig.hint_min);
        }
        if (!TextUtils.isEmpty(mConfig.hint_max)) {
            mEditMax.setHint(mConfig.hint_max);
        }
        // Must run after the boxes are set up, since the adapter it attaches reads mOptions and
        // fills mChoiceButtons.
        initChoice();
    }

    private void initChoice() {
        mChoiceButtons.clear();
        // With no options the table never gets an adapter and mOptions stays null.
        if (mConfig.options == null) {
            return;
        }
        mOptions = mConfig.options;
        mChoiceContainer.setAdapter(mTableAdapter);
    }

    private AdaptTableLayout.TableAdapter mTableAdapter = new AdaptTableLayout.TableAdapter() {
        @Override
        public int getColumn() {
            if (mViewType == 3) {
               //表格形式下，用filter_column 代替默认的2列
               return  mConfig.filter_column == 0 ? 2 : mConfig.filter_column;
            }
            return mColumn;
        }

        @Override
        public int getCount() {
            // Counts mOptions rather than the config list, so folding shrinks the table.
            return mOptions.size();
        }

        @Override
        public int getSpacing() {
            return ResUtil.getDimen(R.dimen.con_padding_L);
        }

        @Override
        public View getView(int i, ViewGroup viewGroup) {
            final RangeChoiceOption option = mOptions.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.con_item_btn_filter_range_input, viewGroup, false);
            TextView textView = view.findViewById(R.id.btn);
            textView.setText(option.label);
            // The tag is the option's position, used later to read its values from
            // mConfig.options.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChoiceButtonClicked(v);
                }
            });
            // Every created button is recorded so selection can be cleared or matched across all
            // of them.
            mChoiceButtons.add(textView);
            return view;
        }
    };

    /**
     * Returns String.valueOf(double), so a default_value of 5 shows as "5.0"; zero or a negative
     * value leaves the boxes empty.
     */
    private String getDefaultText() {
        if (mConfig.default_value > 0) {
            return String.valueOf(mConfig.default_value);
        }
        return "";
    }

    /**
     * Toggles a preset. Clicking the selected one clears both boxes through resetArgs; clicking
     * another stores its two values before setting the text, so the watchers see no change and
     * only the single notifyValueChanged at the end reports it.
     */
    private void onChoiceButtonClicked(View view) {
        if (view.isSelected()) {
            view.setSelected(false);
            resetArgs();
        } else {
            int btnIndex = (int) view.getTag();
            String[] args = mConfig.options.get(btnIndex).values;
            mEditMinString = String.valueOf(args[0]);
            mEditMaxString = String.valueOf(args[1]);
            mEditMin.setText(String.valueOf(args[0]));
            mEditMax.setText(String.valueOf(args[1]));

            // Puts the cursor at the end of each filled box.
            mEditMax.setSelection(mEditMax.getText().length());
            mEditMin.setSelection(mEditMin.getText().length());

            view.setSelected(true);
            // Keeps at most one preset selected by unselecting every other recorded button.
            for (int i = 0; i < mChoiceButtons.size(); i++) {
                if (i != btnIndex) {
                    mChoiceButtons.get(i).setSelected(false);
                }
            }
            notifyValueChanged();
        }
        // The item click listener hears about both selecting and unselecting.
        if (mConditionItemClickListener != null) {
            mConditionItemClickListener.onConditionItemClick(this);
        }
    }

    /**
     * Cleans the typed minimum, clamps it to the configured limits, stores it and notifies only
     * when the stored text really changes.
     */
    private TextWatcher minTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            // Drops one leading zero per pass, keeping "0." decimals: "007" becomes "07", and the
            // setText call runs this watcher again, which makes it "7"; "0.5" is left alone.
            if (str.length() > 1 && str.startsWith("0") && !str.startsWith("0.")) {
                str = str.substring(1);
                mEditMin.setText(str);
                mEditMin.setSelection(mEditMin.getText().length());
            }
            try {
                String value = mEditMin.getText().toString().trim();
                // Above a positive max the text is replaced with max cut to an int, so with max
                // 99.9 typing "150" gives "99". The return leaves storing to the nested watcher
                // run that setText starts.
                if (mConfig.max > 0 && !TextUtils.isEmpty(value) && Double.parseDouble(value) > mConfig.max) {
                    mEditMin.setText(String.valueOf((int)mConfig.max));
                    mEditMin.setSelection(mEditMin.getText().length());
                    return;
                }
                // The lower clamp applies only when min is negative: with min -10, typing "-20"
                // becomes "-10". A positive min is checked later in checkInputValue instead.
                if (mConfig.min < 0 && !TextUtils.isEmpty(value) && Double.parseDouble(value) < mConfig.min) {
                    mEditMin.setText(String.valueOf((int)mConfig.min));
                    mEditMin.setSelection(mEditMin.getText().length());
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Comparing with the stored string stops the outer run from notifying again after a
            // nested run, started by the zero strip, has already stored the same text.
            if (!TextUtils.equals(mEditMinString, str)) {
                mEditMinString = str;
                checkSelectedState(mEditMinString, mEditMaxString);
                notifyValueChanged();
            }

            // The clear icon shows only while the box has text.
            if (TextUtils.isEmpty(str)) {
                mIvClearMin.setVisibility(View.GONE);
            } else {
                mIvClearMin.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Same clean, clamp, store and notify steps as the minimum watcher, applied to the maximum
     * box; the upper clamp uses max and the lower clamp uses min here as well.
     */
    private TextWatcher maxTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String str = s.toString();
            if (str.length() > 1 && str.startsWith("0") && !str.startsWith("0.")) {
                str = str.substring(1);
                mEditMax.setText(str);
                mEditMax.setSelection(mEditMax.getText().length());
            }
            try {
                String value = mEditMax.getText().toString().trim();
                if (mConfig.max > 0 && !TextUtils.isEmpty(value) && Double.parseDouble(value) > mConfig.max) {
                    mEditMax.setText(String.valueOf((int)mConfig.max));
                    mEditMax.setSelection(mEditMax.getText().length());
                    return;
                }
                if (mConfig.min < 0 && !TextUtils.isEmpty(value) && Double.parseDouble(value) < mConfig.min) {
                    mEditMax.setText(String.valueOf((int)mConfig.min));
                    mEditMax.setSelection(mEditMax.getText().length());
                    return;
                }
            } catch (Exception e) {
            }

            if (!TextUtils.equals(mEditMaxString, str)) {
                mEditMaxString = str;
                checkSelectedState(mEditMinString, mEditMaxString);
                notifyValueChanged();
            }

            if (TextUtils.isEmpty(str)) {
                mIvClearMax.setVisibility(View.GONE);
            } else {
                mIvClearMax.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void resetArgs() {
        // The stored strings are cleared even when no view exists, so getArgs returns an empty
        // object at once.
        mEditMaxString = "";
        mEditMinString = "";
        if (checkViewCreated()) {
            // Emptying the boxes runs the watchers, but they find the strings already empty and do
            // not notify, leaving the single notify below.
            mEditMin.setText("");
            mEditMax.setText("");
            for (int i = 0; i < mChoiceButtons.size(); i++) {
                mChoiceButtons.get(i).setSelected(false);
            }
        }
        notifyValueChanged();
    }

    /**
     * Loads a saved range from key_min and key_max, dividing by value_multiply: with a multiplier
     * of 100, key_min 1500 becomes "15". A missing key keeps the side's previous text, and a JSON
     * object with neither key changes nothing.
     */
    @Override
    public void setArgs(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        String minKey = getMinKey();
        String maxKey = getMaxKey();
        if (!jsonObject.has(minKey) && !jsonObject.has(maxKey)) {
            return;
        }
        if (jsonObject.has(minKey)) {
            if (mConfig.is_convert_int) {
                mEditMinString = getTextByArgValue(jsonObject.optInt(minKey));
            } else {
                // optDouble gives NaN for a value that is not numeric, which getTextByArgValue
                // turns into an empty box.
                mEditMinString = getTextByArgValue(jsonObject.optDouble(minKey));
            }
        }
        if (jsonObject.has(maxKey)) {
            if (mConfig.is_convert_int) {
                mEditMaxString = getTextByArgValue(jsonObject.optInt(maxKey));
            } else {
                mEditMaxString = getTextByArgValue(jsonObject.optDouble(maxKey));
            }
        }
        if (checkViewCreated()) {
            // Setting the text runs the watchers, which may still strip or clamp what was loaded.
            mEditMax.setText(mEditMaxString);
            mEditMin.setText(mEditMinString);
        }
        notifyValueChanged();
        // Selection comes from the JSON itself, computed the same way as the stored strings.
        checkSelectedState(jsonObject);
    }

    private void checkSelectedState(JSONObject jsonObject) {
        // A missing key becomes "" so it can only match a preset whose value is an empty string.
        String minValue = jsonObject.has(getMinKey()) ? (mConfig.is_convert_int ?
                getTextByArgValue(jsonObject.optInt(getMinKey())) : getTextByArgValue(jsonObject.optDouble(getMinKey()))) : "";
        String maxValue = jsonObject.has(getMaxKey()) ? (mConfig.is_convert_int ?
                getTextByArgValue(jsonObject.optInt(getMaxKey())) : getTextByArgValue(jsonObject.optDouble(getMaxKey()))) : "";
        checkSelectedState(minValue, maxValue);
    }

    /**
     * A button is selected only when both preset values equal the stored strings as text, so a
     * preset "10" does not match an entered "10.0".
     */
    private void checkSelectedState(String minValue, String maxValue) {
        for (View button : mChoiceButtons) {
            int i = (int) button.getTag();
            String[] values = mConfig.options.get(i).values;
            if (values.length != 2) {
                continue;
            }
            if (!TextUtils.equals(String.valueOf(values[0]), minValue) || !TextUtils
                    .equals(String.valueOf(values[1]), maxValue)) {
                button.setSelected(false);
            } else {
                button.setSelected(true);
            }
        }
    }

    /**
     * NaN becomes an empty string; otherwise divides by value_multiply and formats it, so 150.0
     * with a multiplier of 100 gives "1.5", or "1.50" when digits_num is 2.
     */
    private String getTextByArgValue(Double argValue) {
        if (argValue.isNaN()) {
            return "";
        }
        return doubleToString(argValue / mConfig.value_multiply);
    }

    /**
     * Zero returns "0" at once. Otherwise the whole-number result is used when the division is
     * exact: 1500/100 gives "15", while 1550/100 gives 15.5 against 15 and goes through
     * doubleToString as "15.5".
     */
    private String getTextByArgValue(int argValue) {
        if (argValue == 0) {
            return String.valueOf(argValue);
        }
        Double doubleValue = argValue * 1.0 / mConfig.value_multiply;
        int intValue = argValue / mConfig.value_multiply;
        if (doubleValue == intValue) {
            return String.valueOf(intValue);
        }
        return doubleToString(doubleValue);
    }

    /**
     * Reads mConfig.key on every call, so a later setKey changes every argument key.
     */
    private String getMinKey() {
        return mConfig.key + "_min";
    }

    private String getMaxKey() {
        return mConfig.key + "_max";
    }

    @Override
    public List<String> getArgKeys() {
        ArrayList<String> keys = new ArrayList<>();
        keys.add(getMinKey());
        keys.add(getMaxKey());
        return keys;
    }

    /**
     * Builds the query. When only the maximum is entered, the minimum falls back to subscribe_min
     * in subscribe view, else config min; when only the minimum is entered and max is positive,
     * max fills in. With both empty the object is empty.
     */
    @Override
    public JSONObject getArgs() {
        JSONObject jsonObject = new JSONObject();
        String minStr = mEditMinString;
        String maxStr = mEditMaxString;
        if (TextUtils.isEmpty(minStr) && !TextUtils.isEmpty(mEditMaxString)) {
            if (isViewInSubsribe()) {
                minStr = String.valueOf(mConfig.subscribe_min);
            } else {
                minStr = String.valueOf(mConfig.min);
            }
        } else if (!TextUtils.isEmpty(mEditMinString) && TextUtils.isEmpty(mEditMaxString) && mConfig.max > 0) {
                maxStr = String.valueOf(mConfig.max);
        }
        // If parsing fails on the maximum, the already added minimum stays in the returned object.
        try {
            if (!TextUtils.isEmpty(minStr)) {
                if (mConfig.is_convert_int) {
                    jsonObject.put(getMinKey(), getIntValue(minStr));
                } else {
                    jsonObject.put(getMinKey(), getDoubleValue(minStr));
                }
            }
            if (!TextUtils.isEmpty(maxStr)) {
                if (mConfig.is_convert_int) {
                    jsonObject.put(getMaxKey(), getIntValue(maxStr));
                } else {
                    jsonObject.put(getMaxKey(), getDoubleValue(maxStr));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private Double getDoubleValue(String min) {
        return Double.valueOf(Double.parseDouble(min)) * mConfig.value_multiply;
    }

    /**
     * Multiplying as BigDecimal keeps the decimal digits as typed: "0.29" times 100 gives 29,
     * where double multiplication gives 28.999999999999996 and then 28. intValue then drops any
     * fraction, so "1.234" times 100 gives 123.
     */
    private int getIntValue(String min) {
        return BigDecimal.valueOf(Double.parseDouble(min)).multiply(BigDecimal.valueOf(mConfig.value_multiply)).intValue();
    }

    // 检查输入数值是否符合规则
    private boolean checkInputValue(String inputValue) {
        if (mConfig.digits_num > 0) {
            int index = inputValue.indexOf(".");
            // Counts characters after the first dot: with digits_num 2, "1.234" has 3 and fails. A
            // leading dot such as ".123" gives index 0 and skips this check.
            if (index > 0 && inputValue.length() - index - 1 > mConfig.digits_num) {
                showToast("小数点位数不能大于" + mConfig.digits_num);
                return false;
            }
        }

        // Text that does not parse is checked as 0.0.
        double tmpCurValue = 0.0;
        try {
            tmpCurValue = Double.parseDouble(inputValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        double min = mConfig.min;
        // In subscribe view a positive subscribe_min takes the place of min; either bound is
        // enforced only when it is positive.
        if (isViewInSubsribe() && mConfig.subscribe_min > 0) {
            min = mConfig.subscribe_min;
        }
        if (min > 0 && tmpCurValue < min) {
            // With is_convert_int the bound prints through String.valueOf, so a min of 10 shows as
            // "10.0"; otherwise doubleToString shows "10".
            if (mConfig.is_convert_int) {
                showToast("不能小于" + String.valueOf(min));
            } else {
                showToast("不能小于" + doubleToString(min));
            }
            return false;
        }
        if (mConfig.max > 0 && tmpCurValue > mConfig.max) {
            if (mConfig.is_convert_int) {
                showToast("不能大于" + String.valueOf(mConfig.max));
            } else {
                showToast("不能大于" + doubleToString(mConfig.max));
            }
            return false;
        }
        return true;
    }

    /**
     * With digits_num set, formats to that many places in the default locale, so 2.5 gives "2.50"
     * for 2. Otherwise whole values lose their ".0" (3.0 gives "3") and others print as Double
     * does.
     */
    private String doubleToString(Double value) {
        if (mConfig.digits_num > 0) {
            return String.format("%." + mConfig.digits_num + "f", value);
        } else {
            if (value == value.intValue()) {
                return String.valueOf(value.intValue());
            } else {
                return String.valueOf(value);
            }
        }
    }

    /**
     * Checks each entered side against checkInputValue and parses it, then requires min ≤ max,
     * then the range width; the first failure returns false.
     */
    @Override
    public boolean checkArgs() {
        Double min = null;
        if (!TextUtils.isEmpty(mEditMinString)) {
            if (!checkInputValue(mEditMinString)) {
                return false;
            }
            try {
                min = Double.parseDouble(mEditMinString);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("输入内容错误");
                return false;
            }
        }
        Double max = null;
        if (!TextUtils.isEmpty(mEditMaxString)) {
            if (!checkInputValue(mEditMaxString)) {
                return false;
            }
            try {
                max = Double.parseDouble(mEditMaxString);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("输入内容错误");
                return false;
            }
        }
        if (min != null && max != null && min > max) {
            showToast("最小值不能超过最大值");
            return false;
        }

        // With range 200, a minimum of 100 and a maximum of 350 differ by 250 and fail; the toast
        // shows only when range_tip is set, though false is returned either way.
        if (mConfig.range > 0 && min != null && max != null && (max - min) > mConfig.range) {
            if (!TextUtils.isEmpty(mConfig.range_tip)) {
                showToast(mConfig.range_tip);
            }
            return false;
        }

        return true;
    }

    @Override
    public List<String> getValueDescList() {
        // Holds at most one entry, and none when there is nothing to describe.
        List<String> list = new ArrayList<>();
        String valueDesc = getValueDesc();
        if (!TextUtils.isEmpty(valueDesc)) {
            list.add(valueDesc);
        }
        return list;
    }

    /**
     * 获取条件项的描述内容
     */
    @Override
    public String getValueDesc() {
        // With force_min_value on and both boxes empty, the hints are described in place of the
        // values.
        if (Config.isForceMinValue(mConfig) && TextUtils.isEmpty(mEditMaxString) && TextUtils.isEmpty(mEditMinString)) {
            return getShowValueDesc(mConfig.hint_min, mConfig.hint_max);
        }
        return getShowValueDesc(mEditMinString, mEditMaxString);
    }

    /**
     * Builds the summary, with the label falling back to customTitle. With label L, min "10" and
     * max "20" give "10≤L≤20", only min gives "L≥10", only max gives "L≤20", equal values give
     * "L=10"; without any label a full range prints "10 - 20".
     */
    private String getShowValueDesc(String min, String max) {
        String labelTitle = mConfig.label_left_title;
        boolean hasLabel = !TextUtils.isEmpty(labelTitle);
        if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
            return "";
        } else {
            if (!hasLabel) {
                labelTitle = customTitle;
            }
            hasLabel = !TextUtils.isEmpty(labelTitle);
            if (TextUtils.equals(min, max)) {
                return hasLabel ? labelTitle + "=" + min : min;
            }
            if (TextUtils.isEmpty(min)) {
                return hasLabel ? String.format("%s≤%s", labelTitle, max) : String.format("≤%s", max);
            } else if (TextUtils.isEmpty(max)) {
                return hasLabel ? String.format("%s≥%s", labelTitle, min) : String.format("≥%s", min);
            } else {
                return hasLabel ? String.format("%s≤%s≤%s", min, labelTitle, max) : String.format("%s - %s", min, max);
            }
        }
    }

    /**
     * 折叠状态变化
     */
    @Override
    protected void onFoldStateUpdate(String foldState) {
        // Rebuilds the table for the new fold state; the new buttons start unselected, so
        // selection is worked out again from the stored strings.
        if (mConfig.options == null) {
            return;
        }
        setOptionByFoldState(foldState);
        mChoiceButtons.clear();
        mChoiceContainer.setAdapter(mTableAdapter);
        checkSelectedState(mEditMinString, mEditMaxString);
    }

    /**
     * 通过折叠状态来设置条件选项
     */
    private void setOptionByFoldState(String foldState) {
        // "unfold" shows every option; any other state shows the first mColumn × fold_rows_default
        // options, capped at the list size. With 3 columns and 2 rows, 10 options give 6 and 4
        // options give 4.
        if ("unfold".equals(foldState)) {
            mOptions = mConfig.options;
        } else {
            int min = mColumn * mConfig.fold_rows_default > mConfig.options.size() ? mConfig.options.size() :
                    mColumn * mConfig.fold_rows_default;
            mOptions = mConfig.options.subList(0, min);
        }
    }

    @Override
    protected void setKey(String key) {
        // Ignored until the config has been parsed.
        if (mConfig != null) {
            mConfig.key = key;
        }
    }

    /**
     * Parsed from the condition's JSON config string by JsonUtil; fields left out of the JSON keep
     * the defaults given here.
     */
    public static class Config extends BaseConfig {
        public String key;
        // 最小值
        public double min;
        // 最大值
        public double max;
        // 小数位数
        public int digits_num;
        // 最小值输入框提示（选填）
        public String hint_min;
        // 最大值输入框提示（选填）
        public String hint_max;
        // 范围差值，比如range:200，max-min > 200时提示range_tip
        public int range;
        // 差值异常时提示的内容
        public String range_tip;
        // 选项集合
        public List<RangeChoiceOption> options;
        // 每行可选项数目
        public int column = 0;
        // 折叠时展示的行数
        public int fold_rows_default;
        public boolean auto_fix;
        // 输入框的默认值
        public double default_value;
        public boolean is_support_check;
        // 数值转换倍数，默认按照1:1转换
        public int value_multiply = 1;
        // 是否转换为integer
        public boolean is_convert_int = false;
        // 是否隐藏输入条件
        public boolean hide_range_input;
        // 标签（显示在输入框的左侧）
        public String label_left_title;
        //有多少列(在表格模式中使用)
        public int filter_column;
        // 键盘输入：input_float表示浮点型
        public String keyboard;
        /**
         * Private, and read through isForceMinValue.
         */
        private boolean force_min_value;

        static boolean isForceMinValue(Config config) {
            return config.force_min_value;
        }
    }
}
