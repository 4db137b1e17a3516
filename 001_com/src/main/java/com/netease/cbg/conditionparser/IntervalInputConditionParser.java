/*
 * Edits a numeric range held in one condition value as "min,max" text. The constructor settles
 * default bounds and query keys, and splitValue reads the two sides back. checkText fills an empty
 * side with its default bound and hands the parsed pair to checkInterval. On confirm the dialog
 * writes the pair back, setQueryParam sends each filled side through toQueryValue, and getShowText
 * words the range. Subclasses change behaviour through checkInterval and toQueryValue.
 */
package com.netease.cbg.conditionparser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.models.Condition;

import org.json.JSONObject;

import java.util.Map;

/**
 * A min/max pair typed by the user. The value is "min,max", either side may be empty. Query keys
 * are extra_configs.min_key / max_key, by default keyword_min / keyword_max. Bounds for checks come
 * from min_default / max_default (falling back to min_value / max_value).
 */
public class IntervalInputConditionParser extends BaseInputConditionParser {
    protected int mMinDefaultValue;
    protected int mMaxDefaultValue;
    protected String mMinKey;
    protected String mMaxKey;

    public IntervalInputConditionParser(Condition condition) {
        super(condition);
        JSONObject configs = condition.getExtraConfigs();
        mMinDefaultValue = getMinValue();
        // Without extra configs the upper default is Integer.MAX_VALUE instead of getMaxValue(),
        // so an empty max side cannot fail the order check.
        mMaxDefaultValue = configs == null ? Integer.MAX_VALUE : getMaxValue();
        mMinKey = condition.getKeyword() + "_min";
        mMaxKey = condition.getKeyword() + "_max";
        if (configs != null) {
            // Config entries override the defaults just set; keys that are absent keep them.
            mMinDefaultValue = configs.optInt("min_default", mMinDefaultValue);
            mMaxDefaultValue = configs.optInt("max_default", mMaxDefaultValue);
            mMinKey = configs.optString("min_key", mMinKey);
            mMaxKey = configs.optString("max_key", mMaxKey);
        }
    }

    protected String getMinText() {
        return splitValue()[0];
    }

    protected String getMaxText() {
        return splitValue()[1];
    }

    /**
     * Returns two trimmed strings. Split with limit -1 keeps empty parts, so ",200" yields ["",
     * "200"] and "100," yields ["100", ""]. A value without a comma fills only the min side, and
     * any parts after the second are ignored.
     */
    private String[] splitValue() {
        String value = mCondition.getValue();
        String[] result = new String[]{"", ""};
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        String[] parts = value.split(",", -1);
        result[0] = parts[0].trim();
        if (parts.length > 1) {
            result[1] = parts[1].trim();
        }
        return result;
    }

    /**
     * The base check only keeps min below max; subclasses add their own messages and bounds.
     */
    protected boolean checkInterval(int min, int max) {
        return min <= max;
    }

    /**
     * Checks a typed pair; an empty side is taken as the default bound.
     */
    protected boolean checkText(String minText, String maxText) {
        // Both sides empty means no limit, which passes without parsing.
        if (TextUtils.isEmpty(minText) && TextUtils.isEmpty(maxText)) {
            return true;
        }
        try {
            // Example with defaults 0 and 1000: texts "" and "50" give checkInterval(0, 50). Text
            // that is not an int, such as "a" or a number past int range, fails through
            // NumberFormatException.
            int min = TextUtils.isEmpty(minText) ? mMinDefaultValue : Integer.parseInt(minText);
            int max = TextUtils.isEmpty(maxText) ? mMaxDefaultValue : Integer.parseInt(maxText);
            return checkInterval(min, max);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean checkValid() {
        return checkText(getMinText(), getMaxText());
    }

    /**
     * Turns a typed number into the value sent to the server.
     */
    protected String toQueryValue(String text) {
        return text;
    }

    /**
     * An empty side adds no key, so an open range sends only one bound.
     */
    @Override
    public void setQueryParam(Map<String, String> queryParams) {
        if (!TextUtils.isEmpty(getMinText())) {
            queryParams.put(mMinKey, toQueryValue(getMinText()));
        }
        if (!TextUtils.isEmpty(getMaxText())) {
            queryParams.put(mMaxKey, toQueryValue(getMaxText()));
        }
    }

    /**
     * Examples: "100," shows "100以上", ",200" shows "200以下", "100,200" shows "100-200".
     */
    @Override
    public String getShowText() {
        String min = getMinText();
        String max = getMaxText();
        if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
            return VALUE_NOT_LIMIT;
        }
        if (TextUtils.isEmpty(max)) {
            return min + "以上";
        }
        if (TextUtils.isEmpty(min)) {
            return max + "以下";
        }
        return min + "-" + max;
    }

    @Override
    public void onClick(final IConditionActivity activity) {
        super.onClick(activity);
        Context context = activity.getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // 16dp converted to pixels with the screen density, for example 32px at density 2.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        final EditText editMin = createEdit(context, "最低");
        final EditText editMax = createEdit(context, "最高");
        editMin.setText(getMinText());
        editMax.setText(getMaxText());
        TextView divider = new TextView(context);
        divider.setText(" - ");
        layout.addView(editMin, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(divider);
        layout.addView(editMax, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(context)
                .setTitle(mCondition.name)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String min = editMin.getText().toString().trim();
                        String max = editMax.getText().toString().trim();
                        if (!checkText(min, max)) {
                            return;
                        }
                        // Both sides empty stores "" rather than ",", which getShowText treats as
                        // no limit. A half-filled pair keeps its comma: min 5 alone stores "5,".
                        mCondition.setValue(TextUtils.isEmpty(min) && TextUtils.isEmpty(max) ? "" : min + "," + max);
                        mCondition.notifyValueChanged();
                        activity.refresh();
                    }
                })
                .show();
    }

    /**
     * Each field defaults to number entry. It shows the configured hint when there is one,
     * otherwise its own low or high label.
     */
    private EditText createEdit(Context context, String defaultHint) {
        EditText editText = new EditText(context);
        int inputType = getInputType();
        editText.setInputType(inputType == INPUT_TYPE_UNKNOWN ? InputType.TYPE_CLASS_NUMBER : inputType);
        editText.setFilters(getInputFilters());
        editText.setHint(TextUtils.isEmpty(hint) ? defaultHint : hint);
        editText.setSingleLine(true);
        return editText;
    }
}
