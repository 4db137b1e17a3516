package com.netease.loginapi;

import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCServer;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;

/**
 * One process's link to the service-keeper IPC server, shared by the service keepers that add
 * themselves to it.
 */
public interface IIPCClientBinder {
    IPCServer getIpcServer();

    SKCSerial getSerial();

    void initialize();

    void destroy();

    void addServiceKeeper(IServiceKeeper serviceKeeper);

    void removeServiceKeeper(IServiceKeeper serviceKeeper);
}
