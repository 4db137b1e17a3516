/*
 * Watches intercepted calls for MessageSettingActivity's onResume and, when the target is an
 * Activity, appends "。" to the text of its myPush view. canDrop does all of this and always
 * returns false, leaving drop with a bare null return.
 */
package com.netease.cbg.kylin.fix;

import android.app.Activity;
import android.widget.TextView;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.util.NameMatchUtil;
import com.netease.cbgbase.common.LogHelper;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.MessageSettingActivity;

public class MessageSettingActivityThunder implements Thunder{
    public final static NameMatcher onResume = new NameMatcher(MessageSettingActivity.class,"onResume",2);
    @Override
    public boolean canDrop(MethodInfo mi) {
        LogHelper.d("MessageSettingActivityThunder", "onResume:"+NameMatchUtil.matchMethod(onResume).toString()+", method info:"+mi.methodName);
        if(onResume.matcher(mi)) {
            if (mi.target instanceof Activity) {
                Activity activity = (Activity) mi.target;
                TextView tv = (TextView) activity.findViewById(R.id.myPush);
                // findViewById yields null when the current layout has no myPush view, so the text
                // is only touched when the view exists.
                if(tv != null){
                    LogHelper.d("MessageSettingActivityThunder", "onResume match");
                    // Appends on every match, so text "A" becomes "A。。" after two resumes.
                    tv.setText(tv.getText().toString() + "。");
                }
            }
        }
        return false;
    }

    @Override
    public Object drop(MethodInfo mi) {
        return null;
    }
}
