package com.netease.loginapi;

/**
 * The unique id of an observable service: all processes publishing and receiving under it.
 */
public class ObservableServiceUniqueId extends ServiceUniqueId {

    public ObservableServiceUniqueId(String name) {
        super(name);
    }
}
