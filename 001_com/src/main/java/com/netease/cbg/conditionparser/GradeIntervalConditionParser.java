/*
 * Validates a level range for an interval condition and shows a toast for the first rule it
 * breaks. Toasts use the application context captured at construction, not an activity.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;

import com.netease.cbg.CbgApp;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.utils.ToastUtils;

public class GradeIntervalConditionParser extends IntervalInputConditionParser {
    private Context context;

    public GradeIntervalConditionParser(Condition condition) {
        super(condition);
        context = CbgApp.getContext();
    }

    @Override
    protected boolean checkInterval(int minGrade, int maxGrade) {
        if (thunder != null) {
            Class[] cs = {int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{minGrade, maxGrade}, cs, this, thunder, false, 1871)) {
                return (Boolean) ThunderUtil.drop(new Object[]{minGrade, maxGrade}, cs, this, thunder, false, 1871);
            }
        }
        if (minGrade < 0) {
            ToastUtils.show(context, "最低等级不能为负");
            return false;
        }

        if (maxGrade < 0) {
            ToastUtils.show(context, "最高等级不能为负");
            return false;
        }

        if (minGrade > maxGrade) {
            ToastUtils.show(context, "最低等级不能超过最高等级");
            return false;
        }
        if (minGrade < mMinDefaultValue) {
            ToastUtils.show(context, "最低等级不能低于" + mMinDefaultValue);
            return false;
        }
        if (maxGrade > mMaxDefaultValue) {
            ToastUtils.show(context, "最高等级不能超过" + mMaxDefaultValue);
            return false;
        }

        return true;
    }

    public static Thunder thunder;

}
