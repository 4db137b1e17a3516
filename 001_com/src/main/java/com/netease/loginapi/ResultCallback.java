package com.netease.loginapi;

/** Callback receiving a result. */
public interface ResultCallback<T> {
    void onResult(T result);
}
