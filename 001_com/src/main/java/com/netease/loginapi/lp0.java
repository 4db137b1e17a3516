package com.netease.loginapi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List helpers: d(list) tells whether it is null or empty; f(list, transfer) maps every item into
 * a new mutable list; a(list, filter) removes in place the items the filter answers true for.
 */
public final class lp0 {

    private lp0() {
    }

    public interface a<T> {
        /** Returns true for an item to remove. */
        boolean filter(T item);
    }

    public interface b<A, B> {
        B transfer(A from);
    }

    public static boolean d(List<?> list) {
        return CollectionUtil.isEmpty(list);
    }

    public static <A, B> List<B> f(List<A> list, b<A, B> transfer) {
        List<B> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (A item : list) {
            result.add(transfer.transfer(item));
        }
        return result;
    }

    public static <T> void a(List<T> list, a<T> filter) {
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
