/*
 * Checks how RemindInfoBinder's static thunder guards bindRemindText: when canDrop is true the
 * call goes to drop and the text is not set, and when it is false the method sets the text parsed
 * from its HTML. A thunder whose drop invokes the method by reflection must see one drop only, not
 * a loop. Each drop is recorded in the list with its method name and target.
 */
package com.netease.cbg.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.netease.cbg.R;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.Thunder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemindInfoBinderTest {

    /**
     * JUnit builds a new instance per test, so the view, binder and drop record start fresh each
     * time.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final TextView textView = new TextView(context);
    private final RemindInfoBinder binder =
            new RemindInfoBinder(new LinearLayout(context), textView, "<b>remind</b>");
    private final List<MethodInfo> dropped = new ArrayList<>();

    @After
    public void clearThunder() {
        // thunder is static, so it is cleared to keep one test's hook out of the next.
        RemindInfoBinder.thunder = null;
    }

    @Test
    public void resourcesOfTheAppAndItsLibrariesAreLoaded() {
        // Confirms that strings from both the app and the appcompat library resolve under
        // Robolectric.
        assertEquals("藏宝阁", context.getString(R.string.app_name));
        assertEquals("Navigate up",
                context.getString(androidx.appcompat.R.string.abc_action_bar_up_description));
    }

    @Test
    public void guardedMethodIsDroppedWhenItsThunderTakesTheCall() {
        RemindInfoBinder.thunder = thunder(true, false);
        binder.bindRemindText();
        assertEquals("", textView.getText().toString());
        assertEquals(1, dropped.size());
        assertEquals("bindRemindText", dropped.get(0).methodName);
        assertSame(binder, dropped.get(0).target);
    }

    @Test
    public void guardedMethodRunsAsWrittenWhenItsThunderDeclines() {
        RemindInfoBinder.thunder = thunder(false, false);
        binder.bindRemindText();
        // The bold markup is parsed, leaving only the plain text.
        assertEquals("remind", textView.getText().toString());
        assertEquals(0, dropped.size());
    }

    @Test
    public void thunderThatRunsTheOriginalMethodDoesNotLoopBackIntoItself() {
        RemindInfoBinder.thunder = thunder(true, true);
        binder.bindRemindText();
        assertEquals("remind", textView.getText().toString());
        // The reflective call sets the text but is not dropped a second time, so the list holds
        // exactly one entry.
        assertEquals(1, dropped.size());
    }

    /**
     * takes is what canDrop answers; runsOriginal makes drop call the guarded method on its target
     * with the same arguments.
     */
    private Thunder thunder(final boolean takes, final boolean runsOriginal) {
        return new Thunder() {
            @Override
            public boolean canDrop(MethodInfo methodInfo) {
                return takes;
            }

            @Override
            public Object drop(MethodInfo methodInfo) {
                dropped.add(methodInfo);
                if (runsOriginal) {
                    try {
                        methodInfo.targetMethod.invoke(methodInfo.target, methodInfo.paramArray);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }
                return null;
            }
        };
    }
}
