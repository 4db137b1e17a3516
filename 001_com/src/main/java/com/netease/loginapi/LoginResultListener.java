package com.netease.loginapi;

/**
 * Told how a sign-in asked for through {@link LoginHelper#login} ended.
 */
public abstract class LoginResultListener {
    public void onLoginSuccess() {
    }

    public void onLoginFailed() {
    }
}
