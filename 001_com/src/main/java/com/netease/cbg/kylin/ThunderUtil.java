package com.netease.cbg.kylin;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.Thunder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sends a guarded method to the Thunder in its class's static field. Each guarded method calls
 * canDrop(args, types, target, thunder, isStatic, id) directly; ids repeat across files, so the
 * method is found by its caller's class and name. While a Thunder's drop runs, its own calls of
 * the method on the same target reach the method's body, not the Thunder again.
 */
public class ThunderUtil {

    /** Ids of guarded methods whose own body has run. */
    static final Set<Integer> TRACED = Collections.synchronizedSet(new HashSet<Integer>());

    private static final ThreadLocal<List<Object[]>> DROPPING = new ThreadLocal<List<Object[]>>() {
        @Override
        protected List<Object[]> initialValue() {
            return new ArrayList<>();
        }
    };

    public static boolean canDrop(Object[] args, Class[] types, Object target, Thunder thunder,
                                  boolean isStatic, int id) {
        if (thunder == null) {
            return false;
        }
        MethodInfo methodInfo = methodInfo(args, types, target, isStatic, id);
        if (methodInfo == null || isDropping(methodInfo)) {
            return false;
        }
        return thunder.canDrop(methodInfo);
    }

    public static Object drop(Object[] args, Class[] types, Object target, Thunder thunder,
                              boolean isStatic, int id) {
        MethodInfo methodInfo = methodInfo(args, types, target, isStatic, id);
        Object[] call = {methodInfo.targetMethod, target};
        DROPPING.get().add(call);
        try {
            return thunder.drop(methodInfo);
        } finally {
            DROPPING.get().remove(call);
        }
    }

    public static void dropVoid(Object[] args, Class[] types, Object target, Thunder thunder,
                                boolean isStatic, int id) {
        drop(args, types, target, thunder, isStatic, id);
    }

    public static void canTrace(int id) {
        TRACED.add(id);
    }

    private static boolean isDropping(MethodInfo methodInfo) {
        for (Object[] call : DROPPING.get()) {
            if (call[0].equals(methodInfo.targetMethod) && call[1] == methodInfo.target) {
                return true;
            }
        }
        return false;
    }

    private static MethodInfo methodInfo(Object[] args, Class[] types, Object target,
                                         boolean isStatic, int id) {
        StackTraceElement caller = caller();
        if (caller == null) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(caller.getClassName(), false,
                    target != null ? target.getClass().getClassLoader() : ThunderUtil.class.getClassLoader());
            Method method = findMethod(clazz, caller.getMethodName(), args, types);
            return method == null ? null : new MethodInfo(target, method, args, types, isStatic, id);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The first frame outside this class: the guarded method. */
    private static StackTraceElement caller() {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String name = element.getClassName();
            if (!name.equals(ThunderUtil.class.getName()) && !name.equals(Thread.class.getName())
                    && !name.startsWith("dalvik.system.VMStack")) {
                return element;
            }
        }
        return null;
    }

    private static Method findMethod(Class<?> clazz, String name, Object[] args, Class[] types) {
        if (types != null) {
            try {
                return clazz.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
                // a Kotlin or synthetic form: match by name and count below
            }
        }
        int count = args == null ? 0 : args.length;
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == count) {
                return method;
            }
        }
        return null;
    }
}
