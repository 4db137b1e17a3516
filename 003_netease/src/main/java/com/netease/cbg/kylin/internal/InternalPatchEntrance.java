/*
 * Lists the activity classes to patch, each paired with its Thunder class: AboutActivity with
 * AboutThunder, and each of the two SettingActivity classes with the SettingActivityThunder from
 * its own package.
 */
package com.netease.cbg.kylin.internal;

import com.netease.cbg.activities.AboutActivity;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.kylin.AbsPatchEntrance;
import com.netease.cbg.kylin.model.PatchedClassInfo;

import java.util.ArrayList;
import java.util.List;

public class InternalPatchEntrance extends AbsPatchEntrance {

    /**
     * The list is filled once in the static block, and getPatchedClassesInfo hands out this same
     * list object rather than a copy.
     */
    private static List<PatchedClassInfo> patchedClassInfos = new ArrayList<>();

    static {
        patchedClassInfos.add(new PatchedClassInfo(AboutActivity.class, AboutThunder.class));
        patchedClassInfos.add(new PatchedClassInfo(SettingActivity.class, SettingActivityThunder.class));
        patchedClassInfos.add(new PatchedClassInfo(
                com.netease.xyqcbg.activities.SettingActivity.class,
                com.netease.xyqcbg.kylin.internal.SettingActivityThunder.class
        ));
    }

    @Override
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        return patchedClassInfos;
    }

}
