/*
 * Checks each MethodInfo passed to canDrop against the onResume matcher and, on a match, appends a
 * full-width period to the target activity's title text; canDrop always returns false and drop
 * returns null.
 */
package com.netease.cbg.kylin.fix;

import android.app.Activity;
import android.widget.TextView;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.util.NameMatchUtil;
import com.netease.cbgbase.common.LogHelper;
import com.netease.xyqcbg.activities.MessageSettingActivity;

public class MessageSettingActivityThunder implements Thunder {

    public static final NameMatcher onResume =
            new NameMatcher(MessageSettingActivity.class, "onResume", 2);

    @Override
    public Object drop(MethodInfo methodInfo) {
        return null;
    }

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        LogHelper.v("MessageSettingActivityThunder", "onResume:" + NameMatchUtil.matchMethod(onResume).toString()
                + ", method info:" + methodInfo.methodName);
        if (onResume.matcher(methodInfo)) {
            Object target = methodInfo.target;
            // Targets that are not activities, and activities without a tv_title view, are left
            // unchanged.
            if (target instanceof Activity) {
                TextView titie = (TextView) ((Activity) target).findViewById(R.id.tv_title);
                if (titie != null) {
                    LogHelper.v("MessageSettingActivityThunder", "onResume match");
                    // Each matching call appends another mark, so a title "Settings" becomes
                    // "Settings。" and then "Settings。。" on the next match.
                    titie.setText(titie.getText().toString() + "。");
                }
            }
        }
        return false;
    }
}
