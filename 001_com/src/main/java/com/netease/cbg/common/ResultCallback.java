package com.netease.cbg.common;

public interface ResultCallback<T> {
    void onResult(T result);

    /** The form with a success flag: the result is passed on whether or not ok is set. */
    default void onResult(boolean ok, T result) {
        onResult(result);
    }

    /** Same as {@link #onResult(boolean, Object)}. */
    default void onCallback(boolean ok, T result) {
        onResult(ok, result);
    }
}
