package com.netease.cbg.kylin.model;

/**
 * A patched class and the Thunder class that handles its guarded methods.
 */
public class PatchedClassInfo {
    public final Class patchedClass;
    public final Class<? extends Thunder> thunderClass;

    public PatchedClassInfo(Class patchedClass, Class<? extends Thunder> thunderClass) {
        this.patchedClass = patchedClass;
        this.thunderClass = thunderClass;
    }
}
