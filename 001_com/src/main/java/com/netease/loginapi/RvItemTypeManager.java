package com.netease.loginapi;

import android.util.SparseArray;

/**
 * View type registry of a multi-type adapter. Registering a type again replaces it.
 */
public class RvItemTypeManager<T> {
    private final SparseArray<RvItemType<T>> types = new SparseArray<>();

    public void register(int typeValue, RvItemType<T> itemType) {
        types.put(typeValue, itemType);
    }

    /** The type registered for typeValue, or null. */
    public RvItemType<T> get(int typeValue) {
        return types.get(typeValue);
    }

    public int size() {
        return types.size();
    }
}
