/*
 * Provides a fixed registry pairing MessageSettingActivity with MessageSettingActivityThunder. The
 * list is filled once in a static block and returned by getPatchedClassesInfo.
 */
package com.netease.cbg.kylin.fix;

import com.netease.cbg.kylin.AbsPatchEntrance;
import com.netease.cbg.kylin.model.PatchedClassInfo;
import com.netease.xyqcbg.activities.MessageSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class FixPatchEntrance extends AbsPatchEntrance {
    /**
     * 这里填写要修复的类和方法
     * 当触发对应的方法时，会走thunder对应的方法
     */
    private static List<PatchedClassInfo> patchedClassInfos = new ArrayList<>();
    static{
        patchedClassInfos.add(new PatchedClassInfo(MessageSettingActivity.class, MessageSettingActivityThunder.class));
    }
    @Override
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        // Returns the shared static list itself, so every caller gets the same single entry.
        return patchedClassInfos;
    }
}
