package com.netease.loginapi;

import java.util.concurrent.Callable;

/**
 * Makes a value when asked; a Lazy takes one to make its value on first get.
 */
public interface Provider<T> extends Callable<T> {
    @Override
    T call();
}
