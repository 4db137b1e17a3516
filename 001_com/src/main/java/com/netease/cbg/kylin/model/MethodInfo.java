package com.netease.cbg.kylin.model;

import java.lang.reflect.Method;

/**
 * One call of a guarded method, as a Thunder sees it.
 */
public class MethodInfo {
    /** The object the method was called on; null for a static method. */
    public Object target;
    /** The guarded method itself, found from its class and name. */
    public Method targetMethod;
    public Object[] paramArray;
    public Class[] paramTypes;
    public String methodName;
    public boolean isStatic;
    public int methodId;

    public MethodInfo(Object target, Method targetMethod, Object[] paramArray, Class[] paramTypes,
                      boolean isStatic, int methodId) {
        this.target = target;
        this.targetMethod = targetMethod;
        this.paramArray = paramArray;
        this.paramTypes = paramTypes;
        this.methodName = targetMethod.getName();
        this.isStatic = isStatic;
        this.methodId = methodId;
    }
}
