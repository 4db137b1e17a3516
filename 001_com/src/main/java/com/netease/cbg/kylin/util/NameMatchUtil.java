package com.netease.cbg.kylin.util;

import com.netease.cbg.kylin.model.NameMatcher;

import java.lang.reflect.Method;

public class NameMatchUtil {

    /** The first method that the matcher's class declares under the matcher's name, or null. */
    public static Method matchMethod(NameMatcher matcher) {
        for (Method method : matcher.clazz.getDeclaredMethods()) {
            if (method.getName().equals(matcher.name)) {
                return method;
            }
        }
        return null;
    }
}
