package com.netease.loginapi;

/** Callback receiving a boolean result. */
public interface BooleanCallback {
    void call(boolean result);
}
