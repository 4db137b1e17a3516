package com.netease.loginapi;

/**
 * The unique id of a kept service; its name routes the service's IPC packs.
 */
public class ServiceUniqueId {

    private final String name;

    public ServiceUniqueId(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
