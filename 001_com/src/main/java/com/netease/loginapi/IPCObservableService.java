/*
 * Keeps an observer list per service; publish wraps a value in an IPCPack and hands it to the IPC
 * server of the attached client binder, and onReceive passes each incoming pack's body and route
 * to every observer.
 */
package com.netease.loginapi;

import android.os.Parcelable;

import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shares values between processes: a published value goes through the IPC server to this
 * service in every attached process (the publisher's too), whose observers are told.
 */
public class IPCObservableService<T extends Parcelable> extends AbstractIPCService<ObservableServiceUniqueId> {

    /**
     * Copy-on-write so observers can subscribe while onReceive iterates; subscribe skips nulls and
     * duplicates.
     */
    private final List<IPCObserver<T>> observers = new CopyOnWriteArrayList<>();

    public IPCObservableService(ObservableServiceUniqueId uniqueId) {
        super(uniqueId);
    }

    public void subscribe(IPCObserver<T> observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void publish(T value) {
        // Read once into a local so the null check and the use see the same binder.
        IIPCClientBinder clientBinder = ipcClientBinder;
        IPCServer server = clientBinder == null ? null : clientBinder.getIpcServer();
        if (server == null) {
            SKLog.warn("[IPCObservableService]publish, IPC server not connected, uniqueId: " + uniqueId);
            return;
        }
        IPCPack<T> pack = new IPCPack<T>(value);
        // A pack that checkIpcPack rejects is dropped without being sent.
        if (!checkIpcPack(pack)) {
            return;
        }
        try {
            server.publish(pack);
        } catch (Throwable e) {
            SKLog.error("[IPCObservableService]publish error, uniqueId: " + uniqueId, e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(IPCPack pack) {
        if (pack == null) {
            return;
        }
        for (IPCObserver<T> observer : observers) {
            observer.onReceive((T) pack.getBody(), pack.getRoute());
        }
    }
}
