package com.netease.loginapi;

/**
 * Keeps the services of one scope and links the IPC ones to the IPC server.
 */
public interface ServiceKeeperController {
    void initialize();

    void destroy();

    void register(IService service) throws Exception;

    void unregister(IService service) throws Exception;
}
