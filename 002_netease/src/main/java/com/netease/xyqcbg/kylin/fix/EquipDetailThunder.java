/*
 * Intercepts EquipDetailActivity's initView. canDrop claims a matching call, and drop invokes the
 * target method on the same object through reflection, then calls x.c with the target as a
 * Context. The isHandlerMethod flag is held around that invocation so canDrop returns false while
 * it runs.
 */
package com.netease.xyqcbg.kylin.fix;

import android.content.Context;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.x;
import com.netease.xyqcbg.activities.EquipDetailActivity;

public class EquipDetailThunder implements Thunder{
    // set while the original method is being invoked, so that call is not intercepted again
    private boolean isHandlerMethod = false;
    public final static NameMatcher initView = new NameMatcher(EquipDetailActivity.class,"initView",2);
    @Override
    public boolean canDrop(MethodInfo mi) {
        if(isHandlerMethod)
            return false;
        if(initView.matcher(mi))
            return true;
        return false;
    }

    @Override
    public Object drop(MethodInfo mi) {
        if (initView.matcher(mi)) {
            isHandlerMethod = true;
            // invoke passes no arguments, so it matches a parameterless method; any exception it
            // raises is printed and swallowed.
            mi.targetMethod.setAccessible(true);
            try {
                mi.targetMethod.invoke(mi.target);
                x.c((Context) mi.target,"补丁测试，运行正常");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the catch, so the flag is cleared even when the invocation fails.
            isHandlerMethod = false;
            return null;
        }
        return null;
    }
}
