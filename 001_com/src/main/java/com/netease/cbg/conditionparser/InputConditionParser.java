/*
 * Edits a single condition value through a text dialog and validates it. onClick builds an
 * EditText from the base parser's input type, filters and hint, and seeds it with the current
 * value. On confirm the text is trimmed and run through checkText, then stored, listeners are
 * notified and the host is asked to redraw. checkValid applies the same check to the stored value.
 */
package com.netease.cbg.conditionparser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.utils.ToastUtils;

/**
 * One typed value (a name, an id, a number). The dialog applies input_type, input_length, hint and
 * regex from the extra configs; numbers must also lie within min_value..max_value.
 */
public class InputConditionParser extends BaseInputConditionParser {

    public InputConditionParser(Condition condition) {
        super(condition);
    }

    /**
     * Any input type other than INPUT_TYPE_UNKNOWN makes the value be parsed as a number and range
     * checked.
     */
    protected boolean isNumberInput() {
        return getInputType() != INPUT_TYPE_UNKNOWN;
    }

    /**
     * Empty text passes as no limit. Otherwise the text must pass the base format check and, for
     * number input, parse as a double within the min and max values. Example with min 1, max 100:
     * "50" passes, while "0" and "abc" fail, with a toast when showToast is set.
     */
    protected boolean checkText(String text, boolean showToast) {
        Context context = CbgApp.getContext();
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        if (!checkInputValid(text)) {
            if (showToast) {
                ToastUtils.show(context, mCondition.name + "格式不正确");
            }
            return false;
        }
        if (isNumberInput()) {
            try {
                double number = Double.parseDouble(text);
                if (number < getMinValue() || number > getMaxValue()) {
                    if (showToast) {
                        ToastUtils.show(context, mCondition.name + "须在" + getMinValue() + "-" + getMaxValue() + "之间");
                    }
                    return false;
                }
            } catch (NumberFormatException e) {
                if (showToast) {
                    ToastUtils.show(context, mCondition.name + "格式不正确");
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean checkValid() {
        return checkText(mCondition.getValue(), true);
    }

    @Override
    public String getShowText() {
        return TextUtils.isEmpty(mCondition.getValue()) ? VALUE_NOT_LIMIT : mCondition.getValue();
    }

    @Override
    public void onClick(final IConditionActivity activity) {
        super.onClick(activity);
        Context context = activity.getActivity();
        final EditText editText = new EditText(context);
        int inputType = getInputType();
        // Without a configured input type the field falls back to plain text entry.
        editText.setInputType(inputType == INPUT_TYPE_UNKNOWN ? InputType.TYPE_CLASS_TEXT : inputType);
        editText.setFilters(getInputFilters());
        editText.setSingleLine(true);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        editText.setText(mCondition.getValue());
        new AlertDialog.Builder(context)
                .setTitle(mCondition.name)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed before checking, so surrounding spaces neither break the number
                        // parse nor get stored.
                        String text = editText.getText().toString().trim();
                        if (!checkText(text, true)) {
                            return;
                        }
                        // Stored only after the check passes; an empty text stores an empty value,
                        // which getShowText shows as no limit.
                        mCondition.setValue(text);
                        mCondition.notifyValueChanged();
                        activity.refresh();
                    }
                })
                .show();
    }
}
