/*
 * map and filter walk the source once and collect into a fresh ArrayList, so the caller may change
 * the result without touching the source.
 */
package com.netease.loginapi;

import java.util.ArrayList;
import java.util.List;

/**
 * Eager map/filter helpers over any Iterable, each returning a new mutable list.
 */
public final class Iterables {
    private Iterables() {
    }

    public interface Transfer<F, T> {
        T transfer(F value);
    }

    public interface Filter<T> {
        /** Returns true to keep the item. */
        boolean filter(T item);
    }

    public static boolean isEmpty(Iterable<?> iterable) {
        // Only asks a new iterator for a first element, so it does not walk the whole source.
        return iterable == null || !iterable.iterator().hasNext();
    }

    public static <F, T> List<T> map(Iterable<F> source, Transfer<F, T> transfer) {
        List<T> result = new ArrayList<>();
        // A null source or transfer gives an empty list rather than throwing.
        if (source == null || transfer == null) {
            return result;
        }
        for (F item : source) {
            result.add(transfer.transfer(item));
        }
        return result;
    }

    public static <T> List<T> filter(Iterable<T> source, Filter<T> filter) {
        List<T> result = new ArrayList<>();
        if (source == null) {
            return result;
        }
        for (T item : source) {
            // A null filter keeps every item, copying the source.
            if (filter == null || filter.filter(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
