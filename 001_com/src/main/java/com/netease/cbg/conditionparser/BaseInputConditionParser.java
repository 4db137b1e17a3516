/*
 * Reads input limits for a typed search condition from the condition's extra configs and turns
 * them into an Android input type, a length filter and a regex check. Subclasses read the
 * protected fields and call checkInputValid. Min and max values are only exposed through getters
 * here.
 */
package com.netease.cbg.conditionparser;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;

import java.util.regex.Pattern;

public class BaseInputConditionParser extends ConditionParser {

    /**
     * Field initializers run before this body, so without extra configs regex, hint and inputType
     * stay null, minValue and maxValue stay 0, and inputLength keeps 7. With configs, absent keys
     * give min 0, max 300000, length 7, and optString gives "" for absent text keys.
     */
    public BaseInputConditionParser(Condition condition) {
        super(condition);
        if (condition.getExtraConfigs() != null) {
            regex = condition.getExtraConfigs().optString("regex");
            hint = condition.getExtraConfigs().optString("hint");
            inputType = condition.getExtraConfigs().optString("input_type");
            minValue = condition.getExtraConfigs().optInt("min_value", 0);
            maxValue = condition.getExtraConfigs().optInt("max_value", 300000);
            inputLength = condition.getExtraConfigs().optInt("input_length", 7); //输入最大长度, 默认7位
        }
    }

    protected String regex;
    protected String hint;
    protected String inputType;
    private int minValue;
    private int maxValue;
    protected int inputLength = 7;

    public static final int INPUT_TYPE_UNKNOWN = -99999999;

    /**
     * "number" maps to TYPE_CLASS_NUMBER and "numberDecimal" adds the decimal flag. An empty or
     * unrecognized string returns the INPUT_TYPE_UNKNOWN sentinel, which is none of these flags.
     */
    public int getInputType() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1846)) {
            return (Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1846);
        }
        if (TextUtils.isEmpty(inputType)) {
            return INPUT_TYPE_UNKNOWN;
        } else if ("number".equals(inputType)) {
            return InputType.TYPE_CLASS_NUMBER;
        } else if ("numberDecimal".equals(inputType)) {
            return InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER;
        } else {
            return INPUT_TYPE_UNKNOWN;
        }
    }

    public InputFilter[] getInputFilters() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1847)) {
            return (InputFilter[]) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1847);
        }
        // The only filter is a length cap, e.g. the default 7 stops input at 7 characters.
        return new InputFilter[]{new InputFilter.LengthFilter(inputLength)};
    }

    protected boolean checkInputValid(String str) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{str}, cs, this, thunder, false, 1848)) {
                return (Boolean) ThunderUtil.drop(new Object[]{str}, cs, this, thunder, false, 1848);
            }
        }
        // Empty input or an empty regex counts as valid. Otherwise the whole string must match, as
        // matches() is used rather than find(). With regex "\d+", "12a" fails.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(regex)) {
            try {
                if (Pattern.compile(regex).matcher(str).matches()) {
                    return true;
                }
            } catch (Exception ignore) {
            }
            return false;
        }
        return true;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public static Thunder thunder;

}
