package com.netease.cbgbase.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe collection helpers.
 */
public class CollectionUtil {

    /**
     * Decides whether an item is kept by {@link #filter(Collection, ItemFilter)}.
     */
    public interface ItemFilter<T> {
        boolean filter(T item);
    }

    /**
     * Maps one item for {@link #transfer(Collection, ItemTransfer)}.
     */
    public interface ItemTransfer<T, R> {
        R transfer(T item);
    }

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A new list of the items the filter keeps, in their order; a null collection gives an empty
     * list.
     */
    public static <T> List<T> filter(Collection<T> collection, ItemFilter<T> filter) {
        List<T> result = new ArrayList<>();
        if (collection == null) {
            return result;
        }
        for (T item : collection) {
            if (filter.filter(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * A new list with each item mapped, in order; a null collection gives an empty list.
     */
    public static <T, R> List<R> transfer(Collection<T> collection, ItemTransfer<T, R> transfer) {
        List<R> result = new ArrayList<>();
        if (collection == null) {
            return result;
        }
        for (T item : collection) {
            result.add(transfer.transfer(item));
        }
        return result;
    }
}
