package com.netease.loginapi;

/**
 * Told the result of one step of a request chain: success, and its result or null.
 */
public interface StepCallback<T> {
    void onResult(boolean success, T result);
}
