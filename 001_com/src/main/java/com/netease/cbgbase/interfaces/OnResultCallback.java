package com.netease.cbgbase.interfaces;

/**
 * Told the result of a call, as any number of values whose meaning the call defines.
 */
public interface OnResultCallback {
    void onResult(Object... args);
}
