/*
 * Extends an EditText whose behaviour comes from an InputConfig. setConfig picks the number
 * keyboard, a maximum-length filter and a ValueRangeTextWatcher that clamps typed integers into
 * the configured range. After each edit the watcher passes the whole text to the
 * OnTextChangedListener. That listener is set either through the two-argument constructor or
 * through setOnTextChangedListener. ValueRangeFilter clamps each inserted piece of text rather
 * than the whole value.
 */
package com.netease.cbg.condition.widget.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.netease.cbgbase.common.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class InputEditText extends AppCompatEditText {
    public static final String TAG = InputEditText.class.getSimpleName();
    private String currentValue = "";
    /**
     * Called from ValueRangeTextWatcher after every edit, so it receives each change only once
     * setConfig has attached a watcher.
     */
    private OnTextChangedListener listener;

    public InputEditText(Context context, OnTextChangedListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Only "input_integer" changes the input type. Each call attaches one more watcher, and
     * earlier watchers stay attached.
     */
    public void setConfig(InputConfig inputConfig) {

        if ("input_integer".equals(inputConfig.inputType)) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        addTextChangedListener(new ValueRangeTextWatcher(inputConfig.inputMinValue, inputConfig.inputMaxValue));

        List<InputFilter> filterList = new ArrayList<>();
        // A maximum length of zero or less means no length limit. In that case setFilters is
        // skipped and any filters already on the view stay.
        if (inputConfig.inputMaxLength > 0) {
            filterList.add(new InputFilter.LengthFilter(inputConfig.inputMaxLength));
        }

        if (!filterList.isEmpty()) {
            InputFilter[] filterArray = new InputFilter[filterList.size()];
            for (int i = 0; i < filterList.size(); ++i) {
                filterArray[i] = filterList.get(i);
            }
            setFilters(filterArray);
        }
    }

    class ValueRangeFilter implements InputFilter {
        private int mMaxValue;
        private int mMinValue;

        ValueRangeFilter(int min, int max) {
            this.mMaxValue = max;
            this.mMinValue = min;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Log.d(TAG, "SOURCE = " + source.toString());
            try {
                dest.toString();
                // A deletion has empty source, so parsing throws and the catch lets the deletion
                // through unchanged. Non-digit input is logged and kept in the same way.
                int newValue = Integer.valueOf(String.valueOf(source));
                if (newValue > mMaxValue) {
                    return String.valueOf(mMaxValue);
                }
                if (newValue < mMinValue) {
                    return String.valueOf(mMinValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.d(TAG, "非法字符传入整数过滤器");
            }
            return null;
        }

    }

    class ValueRangeTextWatcher implements TextWatcher {
        int mMinValue, mMaxValue;

        public ValueRangeTextWatcher (int minValue, int maxValue) {
            this.mMaxValue = maxValue;
            this.mMinValue = minValue;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clamping runs only when min is strictly below max, so equal bounds such as 0/0 turn
            // it off. With range 10..50, "80" becomes "50", and the caret moves to the end; "2"
            // stays, as the start of "25". Only a negative minimum is clamped while typing. The
            // clamped text is in range, so the watcher it fires again leaves it alone.
            if (mMinValue < mMaxValue) {
                if (s.length() > 0) {
                    try {
                        // Values outside int range, or a lone "-", throw NumberFormatException and
                        // are left unclamped. For example, "99999999999" stays even with a maximum
                        // of 50.
                        int value = Integer.valueOf(s.toString());
                        if (value > mMaxValue) {
                            setText(String.valueOf(mMaxValue));
                            setSelection(String.valueOf(mMaxValue).length());
                        }
                        if (mMinValue < 0 && value < mMinValue) {
                            setText(String.valueOf(mMinValue));
                            setSelection(String.valueOf(mMinValue).length());
                        }
                    } catch (NumberFormatException e) {
                        Log.d(TAG, "text is not an int, range not applied: " + s);
                    }
                }
            }

            // The listener is reported to whether clamping ran, was off, or parsing failed.
            if (listener != null && s != null) {
                listener.onTextChanged(s.toString());
            }
        }
    }

    /**
     * These constructors leave listener null until setOnTextChangedListener is called.
     */
    public InputEditText(Context context) {
        super(context);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTextChangedListener {
        void onTextChanged(String s);
    }


    /**
     * Settings read by setConfig: inputType selects the keyboard, inputMaxLength above zero limits
     * length, and inputMinValue/inputMaxValue bound the watcher.
     */
    public static class InputConfig {

        public String inputType;
        public int inputMaxLength;
        public int inputMinLength;
        public int inputMaxValue;
        public int inputMinValue;
    }


}
