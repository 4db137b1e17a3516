package com.netease.loginapi;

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
        return Iterables.map(source, transfer == null ? null : transfer::transfer);
    }

    /** Keeps the items the filter accepts, in order; a null source gives an empty list. */
    public static <T> List<T> filter(Collection<T> source, Filter<T> filter) {
        return Iterables.filter(source, filter == null ? null : filter::filter);
    }
}
