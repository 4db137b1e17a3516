package com.netease.loginapi;

/**
 * Keeps services by their unique id.
 */
public interface IServiceKeeper {
    IService getService(String serviceUniqueId);
}
