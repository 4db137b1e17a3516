package com.netease.cbg.common;

public interface ResultCallback<T> {
    void onResult(T result);
}
