package com.netease.loginapi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection helpers.
 */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public interface Transfer<F, T> {
        T transfer(F from);
    }

    public interface Filter<T> {
        /** Returns true to keep the item. */
        boolean filter(T item);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /** Maps each item in order; a null source gives an empty list. */
    public static <F, T> List<T> map(Collection<F> source, Transfer<F, T> transfer) {
        List<T> result = new ArrayList<>();
        if (source == null || transfer == null) {
            return result;
        }
        for (F item : source) {
            result.add(transfer.transfer(item));
        }
        return result;
    }

    /** Keeps the items the filter accepts, in order; a null source gives an empty list. */
    public static <T> List<T> filter(Collection<T> source, Filter<T> filter) {
        List<T> result = new ArrayList<>();
        if (source == null) {
            return result;
        }
        for (T item : source) {
            if (filter == null || filter.filter(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
