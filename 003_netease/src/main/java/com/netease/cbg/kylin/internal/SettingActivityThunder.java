/*
 * Hooks this package's SettingActivity so its about row opens AboutActivity and becomes visible. A
 * click on that row is handled inside canDrop itself. A call to initAbout is claimed and then
 * re-run through reflection, with isFixingMethod set so the re-run isn't claimed again. After that
 * the row is shown.
 */
package com.netease.cbg.kylin.internal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.activities.AboutActivity;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;

import java.lang.reflect.InvocationTargetException;

public class SettingActivityThunder implements Thunder {

    public static final NameMatcher onClick = new NameMatcher(SettingActivity.class, "onClick", 2);
    public static final NameMatcher initEvents = new NameMatcher(SettingActivity.class, "initAbout", 2);
    /**
     * Stays true only while drop re-invokes the original method, so canDrop lets that inner call
     * through.
     */
    private boolean isFixingMethod = false;

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        if (isFixingMethod) {
            return false;
        } else if (onClick.matcher(methodInfo)) {
            View v = (View) methodInfo.paramArray[0];
            Activity activity = (Activity) methodInfo.target;

            // The click is handled right here by starting AboutActivity, and true tells the hook
            // it was claimed; clicks on any other view return false.
            if (v.getId() == R.id.rl_about) {
                activity.startActivity(new Intent(activity, AboutActivity.class));
                return true;
            }
            return false;
        } else {
            // Despite the field's name, this matches the method named initAbout.
            return initEvents.matcher(methodInfo);
        }
    }

    @Override
    public Object drop(MethodInfo methodInfo) {
        Activity activity = (Activity) methodInfo.target;
        if (initEvents.matcher(methodInfo)) {
            isFixingMethod = true;
            try {
                // The original method runs with the same target and arguments; if it fails with
                // one of the two caught exceptions, the trace is printed and the row is still made
                // visible.
                methodInfo.targetMethod.setAccessible(true);
                methodInfo.targetMethod.invoke(methodInfo.target, methodInfo.paramArray);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // This runs after the original method, so the row is shown even if that method had
            // hidden it.
            activity.findViewById(R.id.rl_about).setVisibility(View.VISIBLE);
            isFixingMethod = false;
            return null;
        }
        return null;
    }
}
