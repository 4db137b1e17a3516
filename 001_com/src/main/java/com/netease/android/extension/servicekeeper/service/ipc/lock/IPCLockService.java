/*
 * Client side of a cross-process lock keyed by a string. Each call wraps the key in a StringParcel
 * IPCPack and checks it with checkIpcPack. It puts this service's unique id name, plus the ttl for
 * tryLock, into the route extras, and sends the pack through the IPCServer of the bound
 * IIPCClientBinder. Results come back asynchronously through an IPCFuncB stub whose boolean is
 * forwarded to the caller's BooleanCallback. When there is no connection, release reports false,
 * while tryLock throws SDKIPCServerNotConnectedException.
 */
package com.netease.android.extension.servicekeeper.service.ipc.lock;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;
import com.netease.android.extension.servicekeeper.service.ipc.parceltype.StringParcel;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCFuncB;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCRoute;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCServer;
import com.netease.loginapi.AbstractIPCService;
import com.netease.loginapi.BooleanCallback;
import com.netease.loginapi.IIPCClientBinder;
import com.netease.loginapi.LockServiceUniqueId;
import com.netease.loginapi.SKLog;
import com.netease.loginapi.VoidCallback;

public class IPCLockService extends AbstractIPCService<LockServiceUniqueId> {

    public IPCLockService(@NonNull LockServiceUniqueId uniqueId) {
        super(uniqueId);
    }

    /**
     * Adapts the release call to a VoidCallback that fires only when the server reports true;
     * false results and every failure path never call rsc.
     */
    public void releaseLock(String key, final VoidCallback rsc) {
        releaseWithCallback(key, new BooleanCallback() {
            @Override
            public void call(boolean success) {
                if (success) {
                    rsc.call();
                }
            }
        });
    }

    /**
     * Each early exit, whether no client binder, no server proxy, a rejected pack or a throw from
     * the remote call, reports false to rsc; otherwise the result comes only from the server's
     * callback.
     */
    public void releaseWithCallback(String key, final BooleanCallback rsc) {
        IPCPack<StringParcel> ipcPack = new IPCPack<StringParcel>(new StringParcel(key));

        // Read once into a local so the null check and the later use see the same reference.
        IIPCClientBinder serviceClient = ipcClientBinder;
        if (serviceClient == null) {
            rsc.call(false);
            return;
        }
        IPCServer ipcServer = serviceClient.getIpcServer();
        if (ipcServer == null) {
            rsc.call(false);
            return;
        }

        boolean checkIpcPack = checkIpcPack(ipcPack);
        if (!checkIpcPack) {
            SKLog.info("[" + getClass().getSimpleName() + "]release fail. ipcPack: " + ipcPack);

            rsc.call(false);
            return;
        }

        IPCRoute route = ipcPack.getRoute();

        Bundle bundle = new Bundle();
        // The route carries this lock service's unique id name under this key, next to the key
        // held in the pack.
        bundle.putString("LOCK__SERVICE_UNIQUE_ID", uniqueId.getName());

        route.setExtras(bundle);

        try {
            ipcServer.release(ipcPack, new IPCFuncB.Stub() {
                @Override
                public void onCall(boolean timeout) throws RemoteException {
                    rsc.call(timeout);
                }
            });

        } catch (Throwable e) {
            SKLog.error("[" + getClass().getSimpleName() + "]release fail. ipcPack: " + ipcPack, e);

            rsc.call(false);
        }
    }

    /**
     * Unless the connection is missing, which is thrown, results reach rsc only through the
     * callback. The pack is built only after both connection checks pass; a rejected pack reports
     * false, and a throw from the remote call reports true.
     */
    public void tryLockWithTtl(String key, int ttl, final BooleanCallback rsc) throws SDKIPCServerNotConnectedException {
        IIPCClientBinder serviceClient = ipcClientBinder;
        if (serviceClient == null) {
            throw new SDKIPCServerNotConnectedException("IPC Server not connected !");
        }

        IPCServer ipcServer = serviceClient.getIpcServer();
        if (ipcServer == null) {
            throw new SDKIPCServerNotConnectedException("IPC Server not connected !");
        }

        IPCPack<StringParcel> ipcPack = new IPCPack<StringParcel>(new StringParcel(key));

        boolean checkIpcPack = checkIpcPack(ipcPack);
        if (!checkIpcPack) {
            SKLog.info("[" + getClass().getSimpleName() + "]tryLock fail. ipcPack: " + ipcPack);

            rsc.call(false);
            return;
        }

        IPCRoute route = ipcPack.getRoute();

        Bundle bundle = new Bundle();
        // ttl goes into the extras as given, with no range check here, so zero or negative values
        // reach the server unchanged.
        bundle.putInt("LOCK__TTL", ttl);
        bundle.putString("LOCK__SERVICE_UNIQUE_ID", uniqueId.getName());

        route.setExtras(bundle);

        try {
            ipcServer.tryLock(ipcPack, new IPCFuncB.Stub() {
                @Override
                public void onCall(boolean timeout) throws RemoteException {
                    // The server's boolean is passed straight through to rsc.
                    rsc.call(timeout);
                }
            });

        } catch (Throwable e) {
            SKLog.error("[" + getClass().getSimpleName() + "]tryLock fail. ipcPack: " + ipcPack, e);

            rsc.call(true);
        }
    }

}
