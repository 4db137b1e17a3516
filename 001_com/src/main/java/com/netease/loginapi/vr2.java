package com.netease.loginapi;

/**
 * Called once a login started for a pending action has succeeded.
 */
public interface vr2 {
    void onLoginSuccess();
}
