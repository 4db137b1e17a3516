package com.netease.loginapi;

import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;

/**
 * Base of the services that talk to the IPC server: the unique id, the client binder they are
 * attached to, and the route check of outgoing packs.
 */
public abstract class AbstractIPCService<U extends ServiceUniqueId> implements IIPCService {

    protected final U uniqueId;

    @Nullable
    protected IIPCClientBinder ipcClientBinder;

    protected AbstractIPCService(U uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String getServiceUniqueId() {
        return uniqueId.getName();
    }

    @Override
    public void attachClientBinder(IIPCClientBinder clientBinder) {
        this.ipcClientBinder = clientBinder;
    }

    @Override
    public void onReceive(IPCPack pack) {
    }

    /** Routes the pack to this service; false when there is no pack or no id to route it by. */
    protected boolean checkIpcPack(IPCPack pack) {
        if (pack == null || uniqueId == null || uniqueId.getName() == null) {
            return false;
        }
        pack.getRoute().setServiceUniqueId(uniqueId.getName());
        return true;
    }
}
