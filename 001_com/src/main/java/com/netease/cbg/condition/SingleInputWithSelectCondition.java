/*
 * Lets the user set one number for the condition key, either by typing it or by tapping one of the
 * preset options in a single-choice grid. Two edit boxes exist, one above and one below the grid.
 * show_edit_under_options decides which box is shown and which one getArgs, getValueDesc and
 * hasCheckedLabel read, while option taps and setArgs write to both. A tap fills the boxes, and
 * each box's MaxValueTextWatcher clamps the text to max, passes it back to the grid and notifies
 * listeners. The views are built lazily in initView, so the other methods expect onCreateView to
 * have run first.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.loginapi.JsonUtil;
import com.netease.loginapi.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 输入框一般对应key
 */
public class SingleInputWithSelectCondition extends BaseConfigCondition<SingleInputWithSelectCondition.Config> {

    private TextView mTvLabel;
    private TextView mTvLeftLabel;
    private TextView mTvSymbol;
    private EditText mEtInput;
    private EditText mEtBottomInput;
    private GridButtonChecker mGbOptions;
    private View mView;
    private boolean mInputInteger;    // 只可以输入整数还是小数

    private List<String> mInputValues = new ArrayList<>();

    public SingleInputWithSelectCondition(ConditionFactory factory, Context context, JSONObject jsonCondition) {
        super(factory, context, jsonCondition);
    }

    /**
     * Used only for decimal input. It normalises "5.0" to "5" and keeps "5.5". Text that does not
     * parse, such as ".", is returned as it is. Text that parses to NaN becomes empty.
     */
    private String filter(String value) {
        if (mInputInteger)
            return value;
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        Double result;
        try {
            result = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return value;
        }
        if (result.isNaN()) {
            return "";
        }
        // Values outside the int range do not match their intValue, so they keep the decimal form:
        // 3e10 becomes "3.0E10".
        boolean isInt = result == result.intValue();
        if (isInt) {
            return String.valueOf(result.intValue());
        } else {
            return String.valueOf(result);
        }
    }

    private void initView() {
        // The view is built once and reused, so repeated onCreateView calls return the same view.
        if (mView != null) {
            return;
        }
        // An empty or absent keyboard setting means integer input; any value other than
        // input_integer allows decimals.
        mInputInteger = TextUtils.equals(mConfig.keyboard, "input_integer")
                || TextUtils.isEmpty(mConfig.keyboard);
        mView = LayoutInflater.from(mContext).inflate(R.layout.con_condition_single_input_select, null);
        mTvLabel = (TextView) mView.findViewById(R.id.txt_label);
        mTvLeftLabel = (TextView) mView.findViewById(R.id.txt_left_label);
        mTvSymbol = (TextView) mView.findViewById(R.id.txt_input_label);
        mEtInput = (EditText) mView.findViewById(R.id.edit_text_input);
        mEtInput.setInputType(mInputInteger ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtBottomInput = (EditText) mView.findViewById(R.id.edit_text_bottom_input);
        mEtBottomInput.setInputType(!mInputInteger ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
        View mViewPlaceHolder = mView.findViewById(R.id.view_place_holder);
        mGbOptions = (GridButtonChecker) mView.findViewById(R.id.table_choice_container);
        mTvLabel.setText(mConfig.label);
        mTvLeftLabel.setText(mConfig.label);
        if (mConfig.show_label_on_left) {
            mTvLabel.setVisibility(View.GONE);
            mTvLeftLabel.setVisibility(View.VISIBLE);
        } else {
            mTvLabel.setVisibility(View.VISIBLE);
            mTvLeftLabel.setVisibility(View.GONE);
        }
        if (mConfig.hide_range_input) {
            mEtInput.setVisibility(View.GONE);
            mEtBottomInput.setVisibility(View.GONE);
        }
        mTvSymbol.setText(mConfig.symbol);
        mGbOptions.setConfig(
                mConfig.options,
                mConfig.column);

        mGbOptions.setMaxCheckedCount(1);

        mViewPlaceHolder.setVisibility(mConfig.fill_layout ? View.GONE : View.VISIBLE);

        // Both boxes are limited to the same max, and their watchers also keep the grid in step
        // with the typed text.
        mEtInput.addTextChangedListener((new MaxValueTextWatcher(mEtInput, mConfig.max)));
        mEtBottomInput.addTextChangedListener((new MaxValueTextWatcher(mEtBottomInput, mConfig.max)));

        mGbOptions.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {
            @Override
            public void onOptionClick(GridButtonChecker.CheckOption checkedOption) {
                // Tapping the option whose value already matches a box's trimmed text clears that
                // box, acting as a toggle; otherwise the box takes the option value, normalised by
                // filter. Each setText fires that box's watcher, which updates the grid and
                // notifies.
                if (TextUtils.equals(checkedOption.value, mEtInput.getText().toString().trim())) {
                    mEtInput.setText(null);
                } else {
                    mEtInput.setText(filter(checkedOption.value));
                }
                if (TextUtils.equals(checkedOption.value, mEtBottomInput.getText().toString().trim())) {
                    mEtBottomInput.setText(null);
                } else {
                    mEtBottomInput.setText(filter(checkedOption.value));
                }
            }
        });
        // The bottom box replaces the top one. This runs after the hide_range_input step, so the
        // bottom box is shown even when that flag is set.
        if (mConfig.show_edit_under_options) {
            mEtInput.setVisibility(View.GONE);
            mEtBottomInput.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public JSONObject getArgs() {
        // Sends the trimmed text as typed, without filter, so "5.0" is sent as "5.0"; blank text
        // gives an empty object.
        JSONObject json = new JSONObject();
        try {
            String value = mConfig.show_edit_under_options ? mEtBottomInput.getText().toString().trim() :
                    mEtInput.getText().toString().trim();
            if (!TextUtils.isEmpty(value)) {
                json.put(mConfig.key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String getValueDesc() {
        // Unlike getArgs, the description normalises the value. With label "Lv", symbol ">" and
        // show_label_on_desc set, text "5.0" reads "Lv>5"; without that flag it reads ">5", and
        // without a symbol just "5". Blank text gives null.
        String value = mConfig.show_edit_under_options ? mEtBottomInput.getText().toString().trim() :
                mEtInput.getText().toString().trim();
        String desc = null;
        if (!TextUtils.isEmpty(value)) {
            value = filter(value);
            if (mConfig.show_label_on_desc)
                desc = String.format("%s%s%s", mConfig.label, null != mConfig.symbol ? mConfig.symbol : "", value);
            else {
                if (null != mConfig.symbol) {
                    desc = String.format("%s%s", mConfig.symbol, value);
                } else {
                    desc = String.format("%s", value);
                }

            }
        }
        return desc;
    }

    @Override
    public boolean hasCheckedLabel() {
        // True once the visible box holds non-blank text, whatever the grid shows.
        String value = mConfig.show_edit_under_options ? mEtBottomInput.getText().toString().trim() :
                mEtInput.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            return true;
        }
        return false;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        initView();
        return mView;
    }

    @Override
    public void resetArgs() {
        // Each cleared box fires its watcher, which gives the grid an empty value and notifies;
        // the grid is then cleared explicitly.
        mEtInput.setText(null);
        mEtInput.clearFocus();
        mEtBottomInput.setText(null);
        mEtBottomInput.clearFocus();
        mGbOptions.setCheckedOptions(new ArrayList<>(), false);
    }

    @Override
    public void setArgs(JSONObject condition) {
        // Restores the key's value into both boxes, so "5.0" becomes "5" in decimal mode. An empty
        // object or a missing key leaves the boxes as they are. Setting the text also runs the
        // watchers, which clamp to max and update the grid.
        if(JsonUtil.isEmpty(condition)) {
            return;
        }
        String value = condition.optString(mConfig.key);
        if (TextUtils.isEmpty(value))
            return;
        mEtInput.setText(filter(value));
        mEtBottomInput.setText(filter(value));
    }

    @Override
    protected Config createConfig(String jsonStr) {
        return JsonUtil.fromJson(jsonStr, Config.class);
    }

    public static class Config extends BaseConfig {

        public String key;
        public String hint;
        public String symbol;
        public String keyboard;
        public List<GridButtonChecker.CheckOption> options;
        public boolean show_label_on_desc;// 是否在desc上显示label(与symbol共用，对齐)
        public boolean show_label_on_left;// 是否在输入框左边显示label(与symbol共用，对齐)
        public boolean hide_range_input;// 隐藏当前输入框
        public boolean show_edit_under_options;// 将输入框显示在选择项下方
        public boolean fill_layout;// 填充基础布局
        public int min;
        /**
         * Upper limit for typed values; 0 or less turns the limit off.
         */
        public int max;
        public int column;// 列数
    }


    /**
     * Watches one edit box. It is an inner class so it can use mInputInteger, filter, the grid and
     * notifyValueChanged.
     */
    public class MaxValueTextWatcher extends SimpleTextWatcher {
        private EditText mEditText;
        private double mMaxValue;

        public MaxValueTextWatcher(EditText editText, double maxValue) {
            mEditText = editText;
            mMaxValue = maxValue;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString().trim();
            List<String> values = new ArrayList<>();
            // Text that fails to parse counts as 0 and is never clamped, so a lone "." passes
            // through.
            if (mMaxValue > 0 && !TextUtils.isEmpty(text)) {
                double inputValue;
                try {
                    inputValue = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    inputValue = 0;
                }
                if (inputValue > mMaxValue) {
                    // Integer mode writes max as a whole number, and decimal mode normalises it
                    // through filter, so 100.0 becomes "100" either way. This setText re-enters
                    // the watcher with text equal to max, which is not above it, so that pass
                    // takes the normal path below before this one returns.
                    mEditText.setText(mInputInteger ? String.valueOf((long) mMaxValue) : filter(String.valueOf(mMaxValue)));
                    // 限制输入最大值
                    mEditText.setSelection(mEditText.getText().length());
                    values.add(mEditText.getText().toString().trim());

                    mGbOptions.setValues(values, false);


                    notifyValueChanged();
                    return;
                }
            }
            // Every change passes the current text to the grid as its single value and notifies
            // listeners.
            values.add(mEditText.getText().toString().trim());
            mGbOptions.setValues(values, false);

            notifyValueChanged();
        }
    }
}
