/*
 * Holds the services registered in one scope, keyed by unique id, and links the IPC ones
 * (IIPCService) to a single client binder. initialize builds that binder once, attaches every IPC
 * service already registered, then starts it. register attaches a new IPC service right away only
 * once a binder exists, and unregister detaches one by passing null. destroy tears the binder down
 * and clears the field, so a later initialize builds a new one. The mutators are synchronized,
 * while getService reads the concurrent map without taking the lock.
 */
package com.netease.loginapi;

import android.content.Context;

import com.netease.android.extension.servicekeeper.service.ipc.client.IPCClientBinder;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service keeper of one scope in this process: registered services by unique id, and one
 * IPC client binder (made on initialize) through which the IPC services talk to the server.
 */
public class ServiceKeeperControllerImpl implements ServiceKeeperController, IServiceKeeper {

    private final Context context;
    private final String scopeId;
    private final Map<String, IService> services = new ConcurrentHashMap<>();
    private IPCClientBinder clientBinder;

    public ServiceKeeperControllerImpl(Context context, String scopeId) {
        this.context = context;
        this.scopeId = scopeId;
    }

    @Override
    public synchronized void initialize() {
        // A second initialize does nothing while a binder exists.
        if (clientBinder != null) {
            return;
        }
        clientBinder = new IPCClientBinder(context, new SKCSerial(scopeId));
        clientBinder.addServiceKeeper(this);
        // Services registered before initialize get the binder here, ahead of
        // clientBinder.initialize(), so they already hold it when it starts.
        for (IService service : services.values()) {
            if (service instanceof IIPCService) {
                ((IIPCService) service).attachClientBinder(clientBinder);
            }
        }
        clientBinder.initialize();
    }

    @Override
    public synchronized void destroy() {
        if (clientBinder != null) {
            clientBinder.destroy();
            clientBinder = null;
        }
    }

    @Override
    public synchronized void register(IService service) throws Exception {
        // A null service or a missing id is rejected with an exception here, while unregister just
        // returns on the same input.
        if (service == null || service.getServiceUniqueId() == null) {
            throw new IllegalArgumentException("[ServiceKeeperControllerImpl]register, no service unique id: " + service);
        }
        // A service with an id already in the map replaces the earlier one.
        services.put(service.getServiceUniqueId(), service);
        if (service instanceof IIPCService && clientBinder != null) {
            ((IIPCService) service).attachClientBinder(clientBinder);
        }
    }

    @Override
    public synchronized void unregister(IService service) throws Exception {
        if (service == null || service.getServiceUniqueId() == null) {
            return;
        }
        services.remove(service.getServiceUniqueId());
        if (service instanceof IIPCService) {
            ((IIPCService) service).attachClientBinder(null);
        }
    }

    @Override
    public IService getService(String serviceUniqueId) {
        return serviceUniqueId == null ? null : services.get(serviceUniqueId);
    }
}
