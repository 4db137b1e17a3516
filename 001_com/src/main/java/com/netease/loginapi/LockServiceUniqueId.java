package com.netease.loginapi;

/**
 * The unique id of a lock service.
 */
public class LockServiceUniqueId extends ServiceUniqueId {

    public LockServiceUniqueId(String name) {
        super(name);
    }
}
