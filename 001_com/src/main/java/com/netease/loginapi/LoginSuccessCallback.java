package com.netease.loginapi;

/**
 * Called once a login started for a pending action has succeeded.
 */
public interface LoginSuccessCallback {
    void onLoginSuccess();
}
