package com.netease.loginapi;

/**
 * The result of one step of a request chain (obfuscated name kept): success, and its result or
 * null.
 */
public interface k60<T> {
    void a(boolean success, T result);
}
