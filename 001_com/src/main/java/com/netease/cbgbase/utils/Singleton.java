package com.netease.cbgbase.utils;

/**
 * Lazily created, releasable single instance. Subclasses say how to build it in {@link #init()};
 * {@link #get()} builds it on first use and {@link #release()} drops it so the next get() builds
 * a new one.
 */
public abstract class Singleton<T> {

    private volatile T mInstance;

    protected abstract T init();

    public final T get() {
        T instance = mInstance;
        if (instance == null) {
            synchronized (this) {
                instance = mInstance;
                if (instance == null) {
                    instance = init();
                    mInstance = instance;
                }
            }
        }
        return instance;
    }

    public final void release() {
        synchronized (this) {
            mInstance = null;
        }
    }
}
