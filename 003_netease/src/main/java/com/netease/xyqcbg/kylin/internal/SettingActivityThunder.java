/*
 * Hooks the xyqcbg SettingActivity, taking the same steps as the class of the same name for the
 * cbg activity, but it matches a method named initEvents. A click on the about row starts
 * AboutActivity from within canDrop. A call to initEvents is claimed, re-invoked through
 * reflection under the isFixingMethod guard, and followed by showing the about row.
 */
package com.netease.xyqcbg.kylin.internal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.activities.AboutActivity;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.activities.SettingActivity;

import java.lang.reflect.InvocationTargetException;

public class SettingActivityThunder implements Thunder {

    public static final NameMatcher onClick = new NameMatcher(SettingActivity.class, "onClick", 2);
    public static final NameMatcher initEvents = new NameMatcher(SettingActivity.class, "initEvents", 2);
    /**
     * Set only for the span of the reflective call in drop, so the re-entered initEvents is not
     * intercepted a second time.
     */
    private boolean isFixingMethod = false;

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        if (isFixingMethod) {
            return false;
        } else if (onClick.matcher(methodInfo)) {
            View v = (View) methodInfo.paramArray[0];
            Activity activity = (Activity) methodInfo.target;

            // Starting AboutActivity here and returning true claims the click; any other view id
            // falls through to the original onClick.
            if (v.getId() == R.id.rl_about) {
                activity.startActivity(new Intent(activity, AboutActivity.class));
                return true;
            }
            return false;
        } else if (initEvents.matcher(methodInfo)) {
            // Claims initEvents so that drop can wrap the original method.
            return true;
        }
        return false;
    }

    @Override
    public Object drop(MethodInfo methodInfo) {
        Activity activity = (Activity) methodInfo.target;
        if (initEvents.matcher(methodInfo)) {
            isFixingMethod = true;
            try {
                methodInfo.targetMethod.setAccessible(true);
                // Re-invokes the original initEvents on the same target with the same arguments;
                // it is allowed through because canDrop now sees isFixingMethod.
                methodInfo.targetMethod.invoke(methodInfo.target, methodInfo.paramArray);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // The about row is made visible after the original code has run, whether or not that
            // code failed with one of the caught exceptions.
            activity.findViewById(R.id.rl_about).setVisibility(View.VISIBLE);
            isFixingMethod = false;
        }
        // null comes back whether or not initEvents matched.
        return null;
    }
}
