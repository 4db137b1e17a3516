package com.netease.loginapi;

import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;

/**
 * A kept service that talks to the IPC server through a client binder and receives the packs
 * the server pushes for its unique id.
 */
public interface IIPCService extends IService {

    void attachClientBinder(IIPCClientBinder clientBinder);

    void onReceive(IPCPack pack);
}
