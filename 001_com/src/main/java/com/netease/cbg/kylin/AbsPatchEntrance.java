package com.netease.cbg.kylin;

import com.netease.cbg.kylin.model.PatchedClassInfo;

import java.util.List;

/**
 * A patch bundle: the classes it patches, each with its Thunder.
 */
public abstract class AbsPatchEntrance {

    public abstract List<PatchedClassInfo> getPatchedClassesInfo();
}
