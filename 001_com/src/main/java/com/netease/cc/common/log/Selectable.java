package com.netease.cc.common.log;

/**
 * Picks the items an operation applies to.
 */
public interface Selectable<T> {
    boolean select(T item);
}
