package com.netease.cbg.kylin.model;

/**
 * A hot-fix patch for one class. The class's static {@code thunder} field holds it; each guarded
 * method first asks {@link #canDrop} and, when the patch takes the call, runs {@link #drop}
 * instead of its own body.
 */
public interface Thunder {

    boolean canDrop(MethodInfo methodInfo);

    Object drop(MethodInfo methodInfo);
}
