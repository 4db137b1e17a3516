/*
 * Checks each intercepted call against the onResume matcher; when it matches and the target is an
 * Activity, appends a fixed character to one of its text views. canDrop always returns false.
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
    public static final NameMatcher onResume = new NameMatcher(MessageSettingActivity.class, "onResume", 2);

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        // Logs the matcher's result and the incoming method name on every call, before any
        // matching is done.
        LogHelper.v("MessageSettingActivityThunder", "onResume:" + NameMatchUtil.matchMethod(onResume).toString() + ", method info:" + methodInfo.methodName);
        if (onResume.matcher(methodInfo)) {
            // The cast below needs the call's target to be an Activity, so any other target is
            // skipped.
            if (methodInfo.target instanceof Activity) {
                // Text view resource id in the patched activity's layout
                TextView tvContent = ((Activity) methodInfo.target).findViewById(2131297284);
                // findViewById returns null when the current layout lacks this id, so the text is
                // left unchanged.
                if (tvContent != null) {
                    LogHelper.v("MessageSettingActivityThunder", "onResume match");
                    String content = tvContent.getText().toString() + "。";
                    tvContent.setText(content);
                }
            }
        }
        // Returns false on every path, whether the call matched or not.
        return false;
    }

    @Override
    public Object drop(MethodInfo methodInfo) {
        return null;
    }
}
