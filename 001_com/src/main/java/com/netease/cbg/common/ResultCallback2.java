/*
 * Callback receiving only a result, without ResultCallback's success-flag overloads.
 */
package com.netease.cbg.common;

public interface ResultCallback2<T> {
    void onResult(T result);
}
