package com.netease.loginapi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Notifies the home page's listeners of home events, such as a refresh.
 */
public final class HomeEventDispatcher {
    private static final HomeEventDispatcher INSTANCE = new HomeEventDispatcher();

    public interface Listener {
        void onHomeRefresh();
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private HomeEventDispatcher() {
    }

    public static HomeEventDispatcher getInstance() {
        return INSTANCE;
    }

    /** Adds listener once; adding it again does nothing. */
    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Calls onHomeRefresh on every listener, in the order they were added. */
    public void dispatchHomeRefresh() {
        for (Listener l : new ArrayList<>(listeners)) {
            l.onHomeRefresh();
        }
    }
}
