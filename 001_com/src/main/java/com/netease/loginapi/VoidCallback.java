package com.netease.loginapi;

/** Callback without arguments. */
public interface VoidCallback {
    void call();
}
