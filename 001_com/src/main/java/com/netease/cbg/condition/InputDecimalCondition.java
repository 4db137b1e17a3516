/*
 * A numeric text-input condition whose settings are read from its JSON config into Config by field
 * name. A text watcher keeps the typed text in mEditString. Before recording, it clamps values
 * above a positive max or below a negative min and cuts extra decimals, then notifies listeners.
 * checkArgs validates the stored text against digits_num, min and max. getArgs turns the text into
 * a number under key, scaled by value_multiply and truncated to an int when is_convert_int is set;
 * setArgs runs the reverse conversion and writes the text into the view if it exists. getValueDesc
 * and getValueDescList build "label + range_label + value" summaries from the same text.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.loginapi.DensityUtil;
import com.netease.loginapi.JsonUtil;
import com.netease.loginapi.SimpleTextWatcher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InputDecimalCondition extends BaseCondition {

    // 字段名与 JSON 配置中的键一致
    protected static class Config extends BaseConfig {
        private boolean long_input;
        /**
         * When true, getArgs sends a truncated int and setArgs reads an int; otherwise doubles are
         * used in both directions.
         */
        private boolean is_convert_int = false;
        private Double max;
        private Double min;
        private Double default_value;
        private Integer digits_num;
        private String key;
        private String hint;
        /**
         * Shown beside the input and placed between label and value in every description.
         */
        private String range_label = "≥";
        /**
         * Scale factor between typed and sent values: 100 turns typed 1.5 into 150 in getArgs, and
         * setArgs divides back.
         */
        private Integer value_multiply;
        /**
         * Makes getValueDesc report the minimum while the input is empty.
         */
        private boolean force_min_value;
    }

    private TextView mTxtLabel;
    private TextView mTxtInputLabel;
    private EditText mEditTextInput;
    /**
     * Raw, untrimmed input text; null or empty means no value, which the checks below accept as an
     * optional field left blank.
     */
    private String mEditString;
    private Config mConfig;

    public InputDecimalCondition(ConditionFactory factory, Context context, JSONObject jsonObject) {
        super(factory, context, jsonObject);
        mConfig = JsonUtil.fromJson(jsonObject.toString(), Config.class);

    }

    /**
     * keyStr is ignored; a default of 5 becomes "5.0", because String.valueOf on a Double keeps
     * the decimal part.
     */
    private String getDefaultText(String keyStr) {
        if (mConfig.default_value != null) {
            return String.valueOf(mConfig.default_value);
        } else {
            return "";
        }
    }

    //按 value_multiply 放大
    private Double getDoubleValue(String keyString) {
        // Throws NumberFormatException for text such as "-" or "."; getArgs catches it. With
        // value_multiply 100, "2.5" gives 250.0.
        Double value = Double.parseDouble(keyString);
        if (mConfig.value_multiply != null) {
            value = value * mConfig.value_multiply;
        }
        return value;
    }

    //按 value_multiply 放大并取整
    private int getIntValue(String keyString) {
        Double value = Double.parseDouble(keyString);
        if (mConfig.value_multiply != null) {
            // The exact product truncates toward zero. With value_multiply 100, "2.5" gives 250
            // and "0.29" gives 29. Without it, "2.9" gives 2.
            return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(mConfig.value_multiply)).intValue();
        }
        return value.intValue();
    }


    //取出编辑的值
    private String getTextByArgValue(int keyValue) {
        if (mConfig.value_multiply != null) {
            // With value_multiply 100, 250 gives "2.5" and 200 gives "2.0"; unlike the Double
            // overload, this one keeps the ".0".
            Double doubleValue = keyValue * 1.0 / (mConfig.value_multiply);
            return String.valueOf(doubleValue);
        } else {
            return String.valueOf(keyValue);
        }
    }

    @Override
    public boolean checkArgs() {
        try {
            if (TextUtils.isEmpty(mEditString)) {
                return true;
            }
            if (mConfig.digits_num != null) {
                String strIput = mEditString;
                int index = strIput.indexOf(".");
                // index > 0 skips text that starts with the point. "1.234" with digits_num 2 has 5
                // - 1 - 1 = 3 decimals and is rejected.
                if (index > 0 && strIput.length() - index - 1 > mConfig.digits_num) {
                    showToast("小数点位数不能大于" + mConfig.digits_num);
                    return false;
                }
            }
            // Text that is not a number, such as a lone "-", lands in the catch and returns false
            // without a toast.
            Double min = Double.parseDouble(mEditString);
            if (mConfig.min != null && min < mConfig.min) {
                showToast("不能小于" + mConfig.min);
                return false;
            }
            if (mConfig.max != null && min > mConfig.max) {
                showToast("不能大于" + mConfig.max);
                return false;
            }
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<String>();
        // Always a single key, though getArgs leaves it out while the input is empty.
        keys.add(mConfig.key);
        return keys;
    }

    @Override
    public JSONObject getArgs() {
        JSONObject args = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mEditString)) {//处理可选不填的情况
                if (mConfig.is_convert_int) {
                    args.put(mConfig.key, getIntValue(mEditString));
                } else {//获取浮点型数据
                    Double value = getDoubleValue(mEditString);
                    args.put(mConfig.key, value);
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged, so the key is missing from the result.
            e.printStackTrace();
        }
        return args;
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    public String getValueDesc() {
        if (TextUtils.isEmpty(mEditString)) {
            if (mConfig.min == null) {
                return null;
            }
            // An integral min prints without decimals: 10.0 gives "10" and 10.5 stays "10.5", so
            // label "Lv" with the default range label reads "Lv≥10".
            String value = mConfig.min == mConfig.min.intValue() ? String.valueOf(mConfig.min.intValue()) :
                    String.valueOf(mConfig.min);
            // Without force_min_value, an empty input falls through to the final null.
            if (mConfig.force_min_value) {
                return String.format("%s%s%s", mConfig.label, mConfig.range_label, value);
            }
        } else {
            // Shows the typed text as is, before any value_multiply scaling.
            return String.format("%s%s%s", mConfig.label, mConfig.range_label, mEditString);
        }
        return null;
    }

    @Override
    public List<String> getValueDescList() {
        // Unlike getValueDesc, an empty input yields null even when force_min_value is set.
        if (TextUtils.isEmpty(mEditString)) {
            return null;
        }

        List<String> list = new ArrayList<>();
        String value = String.format("%s%s%s", mConfig.label, mConfig.range_label, mEditString);
        list.add(value);
        return list;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_input, null);
        this.mTxtLabel = (TextView) view.findViewById(R.id.txt_label);
        view.findViewById(R.id.txt_sub_label).setVisibility(View.GONE);
        this.mEditTextInput = (EditText) view.findViewById(R.id.edit_text_input);
        // Accepts a sign and a decimal point, so negative minimums can be typed.
        this.mEditTextInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        this.mTxtInputLabel = ((TextView) view.findViewById(R.id.txt_input_label));
        this.mTxtLabel.setText(mConfig.label);
        // An empty range_label leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mConfig.range_label)) {
            this.mTxtInputLabel.setText(mConfig.range_label);
        }
        if (mConfig.long_input) {
            ViewGroup.LayoutParams lp = mEditTextInput.getLayoutParams();
            // Widens the input to 120 dp for long values.
            lp.width = DensityUtil.dpToPxSize(mContext, 120.0F);
            mEditTextInput.setLayoutParams(lp);
        }
        // Set before the watcher is attached, so the default text is recorded in mEditString here
        // when no text is stored yet.
        mEditTextInput.setText(getDefaultText(mConfig.key));
        if (TextUtils.isEmpty(mEditString)) {
            mEditString = mEditTextInput.getText().toString();
        }
        mEditTextInput.setHint(mConfig.hint);
        mEditTextInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    // Empty text makes parseDouble throw, and the catch falls through to the
                    // recording step, so clearing the field still updates mEditString.
                    String textString = mEditTextInput.getText().toString().trim();
                    double textValue = Double.parseDouble(textString);
                    // max caps only when positive, and the reset value is truncated: max 99.9 sets
                    // the field to "99".
                    if (mConfig.max != null && mConfig.max > 0
                            && !TextUtils.isEmpty(textString)
                            && textValue > mConfig.max) {
                        // setText re-enters this watcher with the clamped text, which that pass
                        // records; the return stops the out-of-range text from being stored.
                        mEditTextInput.setText(String.valueOf(mConfig.max.intValue()));
                        mEditTextInput.setSelection(mEditTextInput.getText().length());
                        return;
                    } else if (mConfig.min != null && mConfig.min < 0 && textValue < mConfig.min) {
                        // Only a negative minimum is clamped while typing: the typed prefix of a
                        // valid positive value can lie below the minimum. checkArgs checks the rest.
                        mEditTextInput.setText(String.valueOf(mConfig.min.intValue()));
                        mEditTextInput.setSelection(mEditTextInput.getText().length());
                        return;
                    } else if (mConfig.digits_num != null) {
                        String strIput = textString;
                        int index = strIput.indexOf(".");
                        if (index > 0 && strIput.length() - index - 1 > mConfig.digits_num) {
                            mEditTextInput.setText(strIput.substring(0, index + mConfig.digits_num + 1));
                            mEditTextInput.setSelection(mEditTextInput.getText().length());
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stores the untrimmed editable text, not textString.
                mEditString = editable.toString();
                notifyValueChanged();
            }
        });
        // Runs after the watcher is attached, so restoring stored text also records it and
        // notifies listeners.
        if (!TextUtils.isEmpty(mEditString)) {
            mEditTextInput.setText(mEditString);
        }

        return view;
    }

    @Override
    public void resetArgs() {
        mEditString = "";
        if (checkViewCreated()) {
            // This setText re-enters the watcher, which records the empty text and notifies
            // listeners.
            mEditTextInput.setText("");
            mEditTextInput.clearFocus();
        }
    }


    //首先处理精度的值
    @Override
    public void setArgs(JSONObject jsonObject) {
        // A null object, or one without the key, leaves the current value unchanged.
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.has(mConfig.key)) {
            if (mConfig.is_convert_int) {
                // optInt reads the raw int, which is then divided back: 250 with value_multiply
                // 100 gives "2.5".
                mEditString = getTextByArgValue(jsonObject.optInt(mConfig.key));
            } else {
                //精度浮点型数据
                double value = jsonObject.optDouble(mConfig.key);
                mEditString = getTextByArgValue(Double.valueOf(value));
            }
            if (checkViewCreated()) {
                mEditTextInput.setText(mEditString);
            }
        }
    }

    private String getTextByArgValue(Double value) {
        if (value.isNaN()) {
            return "";
        }
        if (mConfig.value_multiply != null) {
            value = value / mConfig.value_multiply;
        }
        double dbVaule = value.doubleValue();
        int intValule = value.intValue();
        // Whole results drop the ".0": 200 with value_multiply 100 gives "2", while 250 gives
        // "2.5".
        if (dbVaule == intValule) {
            return String.valueOf(intValule);
        } else {
            return String.valueOf(dbVaule);
        }
    }

}
