/*
 * Computes a value once, on the first get(), and caches it, using double-checked locking on a
 * volatile flag.
 */
package com.netease.loginapi;

import java.util.concurrent.Callable;

/**
 * A value computed by its supplier on the first get() and cached; thread-safe.
 */
public class Lazy<T> {
    private Callable<? extends T> supplier;
    private volatile boolean initialized;
    private T value;

    public Lazy(Callable<? extends T> supplier) {
        this.supplier = supplier;
    }

    public T get() {
        if (!initialized) {
            synchronized (this) {
                // Checked again under the lock, so a thread that waited while another one computed
                // does not call the supplier a second time.
                if (!initialized) {
                    try {
                        value = supplier.call();
                    } catch (RuntimeException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    // The flag is set only after value is written, so threads that see it true
                    // without locking also see value; a throwing supplier leaves it false, so the
                    // next get() retries.
                    initialized = true;
                    supplier = null;
                }
            }
        }
        return value;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
