package com.netease.cbg.common;

public interface ResultCallback<T> {
    void onResult(boolean success, T result);
}
