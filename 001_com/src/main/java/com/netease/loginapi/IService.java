package com.netease.loginapi;

/**
 * A service kept by a service keeper, found there by its unique id.
 */
public interface IService {
    String getServiceUniqueId();
}
