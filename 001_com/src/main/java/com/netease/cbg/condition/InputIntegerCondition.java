/*
 * Provides a single integer filter input. It builds a labelled EditText from the JSON config
 * parsed into Config, keeps the latest text in mEditString, and turns that text into one JSON
 * argument under the configured key. Text reaches mEditString in three ways: from the constructor
 * args or default_value when the view is built, from setArgs, or from the text watcher on each
 * edit, which then calls notifyValueChanged. checkArgs validates the text against min and max.
 * getArgs multiplies by value_multiply, while setArgs and getDefaultText divide by it, so stored
 * arguments and displayed text differ by that factor.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.loginapi.DimenUtil;
import com.netease.loginapi.JsonUtil;
import com.netease.loginapi.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InputIntegerCondition extends BaseCondition {
    /**
     * Parsed from the same JSON passed to the base constructor; config is read through its static
     * getters and the label field.
     */
    private Config mConfig;
    private EditText mEditTextInput;
    /**
     * Last accepted input text, used by checkArgs, getArgs and getValueDesc; it can be set before
     * the view exists and is pushed into the EditText when the view is created.
     */
    private String mEditString;
    private TextView mTxtLabel;
    private TextView mTxtInputLabel;
    private TextView mTvSubLabel;
    /**
     * Optional bundle of initial argument values keyed by argument key, read only by
     * getDefaultText; may be null.
     */
    private Bundle mInitArgs;

    public InputIntegerCondition(ConditionFactory conditionFactory, Context context, JSONObject config, Bundle args) {
        super(conditionFactory, context, config);
        this.mInitArgs = args;
        mConfig = JsonUtil.fromJson(config.toString(), Config.class);
    }

    // The entered text is scaled by value_multiply before it is sent as an argument
    private int getArgValue(String text) {
        // Throws NumberFormatException on non-integer text, and getArgs calls this only for
        // non-empty text. Example: text "5" with value_multiply 100 gives 500.
        int value = Integer.parseInt(text);
        if (Config.getValueMultiply(mConfig) != null) {
            value = value * Config.getValueMultiply(mConfig);
        }
        return value;
    }

    /**
     * Initial args win over default_value. They are stored in argument units, so they are divided
     * back to display units: args value 500 with value_multiply 100 gives "5". Returns an empty
     * string when neither source exists.
     */
    private String getDefaultText(String key) {
        if (mInitArgs != null && mInitArgs.containsKey(key)) {
            return getTextByArgValue(mInitArgs.getInt(key));
        }
        if (Config.getDefaultValue(mConfig) != null) {
            return String.valueOf(Config.getDefaultValue(mConfig));
        }
        return "";
    }

    private String getTextByArgValue(int value) {
        if (Config.getValueMultiply(mConfig) != null) {
            // Integer division truncates, so 250 with value_multiply 100 shows "2"; a
            // value_multiply of 0 throws ArithmeticException here.
            return String.valueOf(value / Config.getValueMultiply(mConfig));
        }
        return String.valueOf(value);
    }

    @Override
    public boolean checkArgs() {
        // Empty input means no constraint and passes.
        if (TextUtils.isEmpty(mEditString)) {
            return true;
        }
        try {
            // Bounds are checked on the displayed value, before value_multiply is applied.
            int value =  Integer.parseInt(mEditString);
            if (Config.getMin(mConfig) != null && value < Config.getMin(mConfig)) {
                showToast("不能小于"+Config.getMin(mConfig));
                return false;
            }

            if (Config.getMax(mConfig) != null &&
                    value > Config.getMax(mConfig)) {
                showToast("不能大于"+Config.getMax(mConfig));
                return false;
            }
            return true;
        } catch (NumberFormatException ex) {
            // Text too long for an int, or otherwise unparsable, fails with a range message.
            showToast("超出范围");
            return false;
        }
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(Config.getKey(mConfig));
        return keys;
    }

    @Override
    public JSONObject getArgs() {
        // When nothing was entered this returns an empty object, not null, so the key is simply
        // absent.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mEditString)) {
                jsonObject.put(Config.getKey(mConfig), getArgValue(mEditString));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    public String getValueDesc() {
        if (TextUtils.isEmpty(mEditString)) {
            // Without input a description is only shown when the minimum value is forced
            if (Config.isHideSubLabelPreview(mConfig)) {
                return Config.isForceMinValue(mConfig) ? String.format("%s%s%s", mConfig.label, Config.getRangeLabel(mConfig),
                        String.valueOf(Config.getMin(mConfig))) : null;
            } else {
                return Config.isForceMinValue(mConfig) ? String.format("%s%s%s%s", mConfig.label, TextUtils.isEmpty(Config.getSubLabel(mConfig)) ? "" : "(" + Config.getSubLabel(mConfig) + ")", Config.getRangeLabel(mConfig),
                        String.valueOf(Config.getMin(mConfig))) : null;
            }
        }
        // Example: label "Level", range label "≥" and text "30" give "Level≥30"; with sub label
        // "x" shown, the result is "Level(x)≥30".
        if (Config.isHideSubLabelPreview(mConfig)) {
            return String.format("%s%s%s", mConfig.label, Config.getRangeLabel(mConfig),
                    mEditString);
        }
        return String.format("%s%s%s%s", mConfig.label, TextUtils.isEmpty(Config.getSubLabel(mConfig)) ? "" : "(" + Config.getSubLabel(mConfig) + ")", Config.getRangeLabel(mConfig),
                mEditString);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.con_condition_input, parent, false);
        mTxtLabel = (TextView) v.findViewById(R.id.txt_label);
        mTvSubLabel = (TextView) v.findViewById(R.id.txt_sub_label);
        mEditTextInput = (EditText) v.findViewById(R.id.edit_text_input);

        // Only the keyboard value "input_float" adds the signed flag; every other value, including
        // null, gets plain digits.
        if (TextUtils.equals(Config.getKeyboard(mConfig), "input_float")) {
            mEditTextInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else {
            mEditTextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        mTxtInputLabel = (TextView) v.findViewById(R.id.txt_input_label);
        mTxtLabel.setText(mConfig.label);
        // With no range_label the TextView keeps the text the layout gave it.
        if (!TextUtils.isEmpty(Config.getRangeLabel(mConfig))) {
            mTxtInputLabel.setText(Config.getRangeLabel(mConfig));
        }
        // long_input widens the field to 120dp.
        if (Config.isLongInput(mConfig)) {
            ViewGroup.LayoutParams layoutParams = mEditTextInput.getLayoutParams();
            layoutParams.width = DimenUtil.dpToPixelSize(mContext, 120.0F);
            mEditTextInput.setLayoutParams(layoutParams);
        }

        if (TextUtils.isEmpty(Config.getSubLabel(mConfig))) {
            mTvSubLabel.setVisibility(View.GONE);
        } else {
            mTvSubLabel.setText(Config.getSubLabel(mConfig));
            mTvSubLabel.setVisibility(View.VISIBLE);
        }
        // label_width is in dp; 0 or less keeps the layout width.
        if (Config.getLabelWidth(mConfig) > 0) {
            mTxtLabel.setWidth(DimenUtil.dpToPixelSize(mContext, Config.getLabelWidth(mConfig)));
        }
        // This runs before the watcher is attached, so the default text is recorded in mEditString
        // here when no text is stored yet.
        mEditTextInput.setText(getDefaultText(Config.getKey(mConfig)));
        if (TextUtils.isEmpty(mEditString)) {
            mEditString = mEditTextInput.getText().toString();
        }
        mEditTextInput.setHint(Config.getHint(mConfig));
        mEditTextInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String str = s.toString();
                    // Strip a leading zero from integer input
                    if (!TextUtils.isEmpty(str) && TextUtils.equals(Config.getKeyboard(mConfig), "integer")) {
                        // Example: "05" becomes "5", while a lone "0" stays. The replace edits the
                        // Editable and runs this watcher again with the shortened text.
                        if (str.length() > 1 && str.startsWith("0")) {
                            s.replace(0, 1, "");
                        }
                    }
                    // Clamp the input to a positive maximum or a negative minimum
                    if (!TextUtils.isEmpty(mEditTextInput.getText())) {
                        // Parsed as a double, so text such as "-" throws; the exception is caught,
                        // and the raw text is still recorded below.
                        double value = Double.parseDouble(mEditTextInput.getText().toString());
                        // Example: with max 100, typing "150" replaces the text with "100". The
                        // return skips the update because setText runs this watcher again, and
                        // that pass records the clamped text.
                        if ((Config.getMax(mConfig) != null) && (value > Config.getMax(mConfig)) && Config.getMax(mConfig) > 0) {
                            mEditTextInput.setText(String.valueOf(Config.getMax(mConfig)));
                            mEditTextInput.setSelection(mEditTextInput.getText().length());
                            return;
                        }
                        // A lower value is clamped only when the minimum is negative; a
                        // non-negative minimum is left to checkArgs.
                        if ((Config.getMin(mConfig) != null) && (value < Config.getMin(mConfig)) && Config.getMin(mConfig) < 0) {
                            mEditTextInput.setText(String.valueOf(Config.getMin(mConfig)));
                            mEditTextInput.setSelection(mEditTextInput.getText().length());
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mEditString = s.toString();
                notifyValueChanged();
            }
        });
        // Restores text kept from setArgs or an earlier view. Unlike the default text set above,
        // this setText goes through the watcher and notifies.
        if (!TextUtils.isEmpty(mEditString)) {
            mEditTextInput.setText(mEditString);
        }
        return v;
    }

    @Override
    public void resetArgs() {
        mEditString = "";
        // Without a view only the stored text is cleared, so the next onCreateView fills in the
        // default text again. With a view, setText("") also passes through the watcher.
        if (checkViewCreated()) {
            mEditTextInput.setText("");
            mEditTextInput.clearFocus();
        }
    }

    @Override
    public void setArgs(JSONObject argsAsJson) {
        if (argsAsJson == null) {
            return;
        }
        if (argsAsJson.has(Config.getKey(mConfig))) {
            // optInt gives 0 for a non-numeric value; the argument value is converted back to
            // display units before it is stored.
            mEditString = getTextByArgValue(argsAsJson.optInt(Config.getKey(mConfig)));
            if (checkViewCreated()) {
                mEditTextInput.setText(mEditString);
            }
        }
    }

    /**
     * Field names are the JSON keys. The Integer fields stay null when absent, and each caller
     * treats null as not configured.
     */
    public static class Config extends BaseConfig {
        private Integer default_value;
        private Integer max;
        private Integer min;
        private String key;
        private String hint;
        private String keyboard;
        private String sub_label;
        private String range_label = "≥";
        private boolean auto_fix;
        private Integer value_multiply;
        private int label_width;
        private boolean hide_sub_label_preview;
        private boolean long_input;
        private boolean force_min_value;

        static Integer getDefaultValue(Config config) {
            return config.default_value;
        }

        static boolean isForceMinValue(Config config) {
            return config.force_min_value;
        }

        static boolean isHideSubLabelPreview(Config config) {
            return config.hide_sub_label_preview;
        }

        static String getHint(Config config) {
            return config.hint;
        }

        static String getKey(Config config) {
            return config.key;
        }

        static String getKeyboard(Config config) {
            return config.keyboard;
        }

        static int getLabelWidth(Config config) {
            return config.label_width;
        }

        static boolean isLongInput(Config config) {
            return config.long_input;
        }

        static Integer getMax(Config config) {
            return config.max;
        }

        static Integer getMin(Config config) {
            return config.min;
        }

        static String getRangeLabel(Config config) {
            return config.range_label;
        }

        static String getSubLabel(Config config) {
            return config.sub_label;
        }

        static Integer getValueMultiply(Config config) {
            return config.value_multiply;
        }
    }
}
