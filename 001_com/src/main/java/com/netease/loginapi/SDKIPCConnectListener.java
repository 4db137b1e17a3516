package com.netease.loginapi;

/**
 * Told the state of a service-keeper IPC client: bound to the server, attached, detached,
 * unbound.
 */
public interface SDKIPCConnectListener {
    void onConnected();

    void onDisconnected();

    void onAttached();

    void onDetached();
}
