package com.netease.loginapi;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds view bindings per owner so they can be dropped when the owner's view is destroyed.
 */
public final class ViewBindingHelper {
    private static final Map<Object, Object> BINDINGS = new WeakHashMap<>();

    private ViewBindingHelper() {
    }

    /** Keeps binding for owner until released. */
    public static synchronized void hold(Object owner, Object binding) {
        if (owner != null) {
            BINDINGS.put(owner, binding);
        }
    }

    /**
     * Drops owner's binding (only if it is binding, when binding is given). A null owner drops
     * every binding equal to binding, or does nothing when both are null.
     */
    public static synchronized void release(Object owner, Object binding) {
        if (owner != null) {
            Object held = BINDINGS.get(owner);
            if (binding == null || held == binding) {
                BINDINGS.remove(owner);
            }
            return;
        }
        if (binding != null) {
            BINDINGS.values().removeIf(v -> v == binding);
        }
    }
}
