package com.netease.cbg.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.AboutActivity;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.config.GlobalConfig;
import com.netease.cbg.config.ResourceFiles;
import com.netease.cbgbase.utils.FileUtils;
import com.netease.xyqcbg.activities.MessageSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatchHelperTest {

    /**
     * Must run before an activity is built, so the screens it affects are created with the patches
     * in place.
     */
    private void installPatches() {
        PatchHelper.init((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void internalPatchShowsTheAboutRowThatOpensTheAboutPage() {
        installPatches();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View about = settings.findViewById(R.id.rl_about);
        assertEquals(View.VISIBLE, about.getVisibility());

        about.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void internalPatchFillsTheAboutPage() {
        installPatches();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String version = ((TextView) about.findViewById(R.id.version)).getText().toString();
        // The version text is the assertion message, so a failure shows what was read.
        assertTrue(version, version.startsWith("当前版本：v"));
        assertTrue(((TextView) about.findViewById(R.id.tv_copyright)).getText().toString().contains("Copyright"));
    }

    @Test
    public void theAboutPageShowsTheCopyrightOfTheAppWideConfig() {
        installPatches();
        FileUtils.writeFile(ResourceFiles.instance().fileOf("app_global_functions.json"),
                "{\"app_info_config\": [{\"copyright\": \"Copyright © 藏宝阁 (config)\"}]}");
        GlobalConfig.getInstance().reset();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Copyright © 藏宝阁 (config)", ((TextView) about.findViewById(R.id.tv_copyright)).getText().toString());
    }

    @Test
    public void fixPatchMarksThePushRowOnEachResume() {
        installPatches();
        ActivityController<MessageSettingActivity> controller =
                Robolectric.buildActivity(MessageSettingActivity.class).setup();
        TextView push = controller.get().findViewById(com.netease.xyqcbg.R.id.myPush);
        assertEquals("我的推送。", push.getText().toString());
        // The row gains one mark on each resume: one after setup's resume, two after this pause
        // and resume.
        controller.pause().resume();
        assertEquals("我的推送。。", push.getText().toString());
    }
}
