package com.netease.loginapi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List helpers: isEmpty(list) tells whether it is null or empty; map(list, transfer) maps every
 * item into a new mutable list; removeWhere(list, filter) removes in place the items the filter
 * answers true for.
 */
public final class ListHelper {

    private ListHelper() {
    }

    public interface Filter<T> {
        /** Returns true for an item to remove. */
        boolean filter(T item);
    }

    public interface Transfer<A, B> {
        B transfer(A from);
    }

    public static boolean isEmpty(List<?> list) {
        return CollectionUtil.isEmpty(list);
    }

    public static <A, B> List<B> map(List<A> list, Transfer<A, B> transfer) {
        List<B> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (A item : list) {
            result.add(transfer.transfer(item));
        }
        return result;
    }

    public static <T> void removeWhere(List<T> list, Filter<T> filter) {
        if (list == null || filter == null) {
            return;
        }
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            if (filter.filter(it.next())) {
                it.remove();
            }
        }
    }
}
