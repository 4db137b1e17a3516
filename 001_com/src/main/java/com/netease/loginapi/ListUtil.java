package com.netease.loginapi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe list helpers.
 */
public final class ListUtil {
    private ListUtil() {
    }

    public interface Transformer<F, T> {
        T transfer(F from);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** Transforms each item in order; a null source gives an empty list. */
    public static <F, T> List<T> transform(Collection<F> source, Transformer<F, T> transformer) {
        List<T> result = new ArrayList<>();
        if (source == null || transformer == null) {
            return result;
        }
        for (F item : source) {
            result.add(transformer.transfer(item));
        }
        return result;
    }
}
