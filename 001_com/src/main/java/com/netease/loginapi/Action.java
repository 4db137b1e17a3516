package com.netease.loginapi;

/** An action to run; usable wherever a VoidCallback is expected. */
public interface Action extends VoidCallback {
    @Override
    void call();
}
