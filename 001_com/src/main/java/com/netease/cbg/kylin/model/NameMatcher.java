package com.netease.cbg.kylin.model;

import java.lang.reflect.Field;

/**
 * Names one member of a patched class: a field (kind 1) that a Thunder reads, or a method
 * (kind 2) whose calls it handles.
 */
public class NameMatcher {
    public static final int KIND_FIELD = 1;
    public static final int KIND_METHOD = 2;

    public final Class clazz;
    public final String name;
    public final int kind;

    public NameMatcher(Class clazz, String name, int kind) {
        this.clazz = clazz;
        this.name = name;
        this.kind = kind;
    }

    /** True when the call is of the named method, declared in the named class. */
    public boolean matcher(MethodInfo methodInfo) {
        return kind == KIND_METHOD && methodInfo != null && methodInfo.targetMethod != null
                && name.equals(methodInfo.methodName)
                && clazz == methodInfo.targetMethod.getDeclaringClass();
    }

    /** The value of the named field on target (null for a static field). */
    public Object getFieldObject(Object target) throws NoSuchFieldException, IllegalAccessException {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
