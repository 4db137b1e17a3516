/*
 * Keeps one client process bound to IPCCommunicationAndroidService and routes packs pushed by the
 * server to the registered service keepers. initialize binds with BIND_AUTO_CREATE after wrapping
 * clientBinder in a ClientBinderWrapper. When the connection comes up, listeners hear onConnected,
 * then the server is asked to attach this serial and wrapper; its callback sets attached and fires
 * onAttached. Incoming onReceive calls look up the type in each bound IServiceKeeper and hand the
 * pack to each IIPCService found. On an unexpected disconnect the client detaches, tells listeners
 * and binds again, while destroy detaches, unbinds and clears the keepers.
 */
package com.netease.android.extension.servicekeeper.service.ipc.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.service.ipc.server.IPCCommunicationAndroidService;
import com.netease.android.extension.servicekeeper.service.ipc.tx.ClientBinderWrapper;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCClient;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCFunc;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCServer;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;
import com.netease.loginapi.CollectionUtil;
import com.netease.loginapi.IIPCClientBinder;
import com.netease.loginapi.IIPCService;
import com.netease.loginapi.IService;
import com.netease.loginapi.IServiceKeeper;
import com.netease.loginapi.ObjectUtil;
import com.netease.loginapi.SDKIPCConnectListener;
import com.netease.loginapi.SKLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class IPCClientBinder implements IIPCClientBinder {

    /**
     * connected follows the Android service binding, while attached turns true only once the
     * server has run the attach callback; each connect, disconnect and detach resets attached to
     * false.
     */
    private boolean connected;
    private boolean attached;

    /**
     * Identity of this client, passed with each attach and detach and used to build each new
     * ClientBinderWrapper.
     */
    @NonNull
    private SKCSerial serial;

    /**
     * Rebuilt on each bindService call and nulled by detachServer; onServiceConnected requires it
     * to be set, so a connect must follow a bindService.
     */
    @Nullable
    private ClientBinderWrapper binderWrapper;
    /**
     * Proxy for the remote server, set on connect and nulled by detachServer; getIpcServer hands
     * it out, so callers see null while no server is attached.
     */
    @Nullable
    private IPCServer ipcServer;

    private Context context;

    /**
     * A copy-on-write set lets onReceive iterate on a binder thread while keepers are added or
     * removed; adding the same keeper twice keeps one entry.
     */
    private Set<IServiceKeeper> bindServiceKeepers = new CopyOnWriteArraySet<IServiceKeeper>();

    /**
     * Binder handed to the server inside the wrapper; the server calls onReceive on it to push a
     * pack for a given service type into this process.
     */
    private final IBinder clientBinder = new IPCClient.Stub() {
        @Override
        public void onReceive(String type, IPCPack p) throws RemoteException {
            SKLog.debug("[IPCClientBinder]clientBinder, onReceive, type: " + type + ", p: " + p + ", pid: " + android.os.Process.myPid());

            // With no keepers bound, the pack is dropped without the not-found warning.
            if (CollectionUtil.isEmpty(bindServiceKeepers)) {
                return;
            }

            boolean serviceFound = false;
            // Every keeper is asked, so if two keepers hold an IIPCService for the same type, both
            // receive the pack; a service of another kind under that type is skipped and does not
            // count as found.
            for (Iterator<IServiceKeeper> iterator = bindServiceKeepers.iterator(); iterator.hasNext(); ) {
                IServiceKeeper sc = iterator.next();

                IService service = sc.getService(type);
                if (service instanceof IIPCService) {
                    serviceFound = true;

                    ((IIPCService) service).onReceive(p);
                }
            }

            if (!serviceFound) {
                SKLog.warn("[IPCClientBinder]binder.onReceive, the service uniqueId[" + type + "] not found !"
                        + ", bindServiceKeepers.size: " + bindServiceKeepers.size());
            }
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // attached is reset because the new server proxy has not yet accepted this client.
            connected = true;
            attached = false;

            ipcServer = IPCServer.Stub.asInterface(service);
            SKLog.debug("[IPCClientBinder]serviceConnection.onServiceConnected, ipcServer: " + ipcServer);

            // bindService sets binderWrapper before binding and only detachServer clears it, so
            // this check fails for a connect that arrives after a detach with no new bindService;
            // the exception leaves connected and ipcServer already updated.
            if (binderWrapper == null) {
                throw new IllegalArgumentException("[" + getClass().getSimpleName() + "]serviceConnection.onServiceConnected, binderWrapper is null !");
            }

            // Listeners hear onConnected before the attach request is sent, so onConnected does
            // not imply attached.
            notifyConnected(name);

            try {
                // asInterface gives null for a null binder; the client then stays connected but
                // never attached.
                if (ipcServer == null) {
                    return;
                }

                // The attach result is asynchronous: attached and the onAttached listeners change
                // only when the server invokes this IPCFunc callback.
                ipcServer.attach(serial, binderWrapper, new IPCFunc.Stub() {
                    @Override
                    public void onCall() throws RemoteException {
                        onAttached();
                    }
                });

            } catch (RemoteException e) {
                SKLog.error("[" + getClass().getSimpleName() + "]serviceConnection.onServiceConnected error: ", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SKLog.debug("[IPCClientBinder]serviceConnection, onServiceDisconnected, name: " + name);

            connected = false;
            attached = false;

            // With no wrapper there is nothing to detach, and this early return also skips
            // reconnect2, so no rebind happens.
            if (binderWrapper == null) {
                SKLog.warn("[" + getClass().getSimpleName() + "]serviceConnection.onServiceDisconnected, binderWrapper is null !");
                return;
            }

            // Detach errors are logged rather than thrown so the reconnect below still runs.
            try {
                detachServer();

            } catch (Throwable e) {
                SKLog.error("[" + getClass().getSimpleName() + "]serviceConnection.onServiceDisconnected detach error: ", e);
            }

            reconnect2();
        }
    };

    public IPCClientBinder(@NonNull Context context, @NonNull SKCSerial serial) {
        this.context = context;
        this.serial = serial;
    }

    private void bindService() {
        // Each binding gets a new wrapper pairing the serial with clientBinder, replacing whatever
        // a previous connection left.
        binderWrapper = new ClientBinderWrapper(serial, clientBinder);

        IPCCommunicationAndroidService.bindService(context, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Asks the server to drop this client, then clears ipcServer and binderWrapper whatever the
     * outcome, so the next connection starts fresh; returns at once if either is already null,
     * which makes a second call do nothing.
     */
    private void detachServer() throws RemoteException {
        if (ipcServer == null || binderWrapper == null) {
            return;
        }

        SKLog.debug("[IPCClientBinder]detach...");

        // Cleared before the remote call so it reads false even if detach throws.
        connected = false;

        try {
            ipcServer.detach(serial, binderWrapper, new IPCFunc.Stub() {
                @Override
                public void onCall() throws RemoteException {
                    onDetached();
                }
            });

        } catch (Throwable e) {
            SKLog.error("[IPCClientBinder]detach, ipcServer.detach error: ", e);
        } finally {
            ipcServer = null;
            binderWrapper = null;
        }
    }

    /**
     * Runs when the server calls back from attach: sets attached, then tells each listener whose
     * reference is still live; entries whose listener was collected are skipped but left in the
     * set.
     */
    private void onAttached() {
        attached = true;

        if (CollectionUtil.isEmpty(listeners)) {
            return;
        }
        for (Iterator<WeakReference<SDKIPCConnectListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
            WeakReference<SDKIPCConnectListener> ref = iterator.next();
            if (ref == null) {
                continue;
            }
            SDKIPCConnectListener sdkIPCConnectListener = ref.get();
            if (sdkIPCConnectListener != null) {
                sdkIPCConnectListener.onAttached();
            }
        }
    }

    /**
     * Counterpart of onAttached for the detach callback: clears attached and calls onDetached on
     * each live listener.
     */
    private void onDetached() {
        attached = false;

        if (CollectionUtil.isEmpty(listeners)) {
            return;
        }
        for (Iterator<WeakReference<SDKIPCConnectListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
            WeakReference<SDKIPCConnectListener> ref = iterator.next();
            if (ref == null) {
                continue;
            }
            SDKIPCConnectListener sdkIPCConnectListener = ref.get();
            if (sdkIPCConnectListener != null) {
                sdkIPCConnectListener.onDetached();
            }
        }
    }

    @Override
    public void removeServiceKeeper(IServiceKeeper bindServiceKeeper) {
        bindServiceKeepers.remove(bindServiceKeeper);
    }

    @Override
    public void destroy() {
        // Detaches while the server proxy is still held, then unbinds, then notifies listeners; an
        // explicit unbind does not deliver onServiceDisconnected, so listeners are told here. An
        // exception skips the rest of the try, but the keeper set is cleared regardless.
        try {
            detachServer();
            IPCCommunicationAndroidService.unbindService(context, serviceConnection);

            connected = false;
            notifyDisconnected();

        } catch (Throwable e) {
            SKLog.error("[IIPCClientBinder]destroy, detach error, e: ", e);
        }

        bindServiceKeepers.clear();
    }

    @Nullable
    @Override
    public IPCServer getIpcServer() {
        return ipcServer;
    }

    @Override
    public void addServiceKeeper(IServiceKeeper serviceKeeper) {
        bindServiceKeepers.add(serviceKeeper);
    }

    @NonNull
    @Override
    public SKCSerial getSerial() {
        return serial;
    }

    @Override
    public void initialize() {
        bindService();
    }

    /**
     * Weak references keep registration from holding a listener alive; the set is created lazily
     * by addListener and stays null until then, which the notify loops treat as empty.
     */
    @Nullable
    private Set<WeakReference<SDKIPCConnectListener>> listeners;

    public void addListener(SDKIPCConnectListener sdkIPCConnectListener) {
        if (listeners == null) {
            listeners = new LinkedHashSet<WeakReference<SDKIPCConnectListener>>();
        }
        // Duplicates are found by comparing the listener held by each stored entry, so adding the
        // same listener twice keeps one entry.
        for (Iterator<WeakReference<SDKIPCConnectListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
            WeakReference<SDKIPCConnectListener> ref = iterator.next();
            if (ObjectUtil.equals(ref.get(), sdkIPCConnectListener)) {
                return;
            }
        }
        listeners.add(new WeakReference<SDKIPCConnectListener>(sdkIPCConnectListener));
    }

    protected void notifyConnected(ComponentName name) {
        if (CollectionUtil.isEmpty(listeners)) {
            return;
        }
        for (Iterator<WeakReference<SDKIPCConnectListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
            WeakReference<SDKIPCConnectListener> ref = iterator.next();
            if (ref == null) {
                continue;
            }
            SDKIPCConnectListener sdkIPCConnectListener = ref.get();
            if (sdkIPCConnectListener != null) {
                sdkIPCConnectListener.onConnected();
            }
        }
    }

    protected void notifyDisconnected() {
        if (SKLog.isDebugEnabled()) {
            SKLog.debug("[IPCClientBinder]onServiceDisconnected...");
        }

        if (CollectionUtil.isEmpty(listeners)) {
            return;
        }

        for (Iterator<WeakReference<SDKIPCConnectListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
            WeakReference<SDKIPCConnectListener> ref = iterator.next();
            if (ref == null) {
                continue;
            }
            SDKIPCConnectListener sdkIPCConnectListener = ref.get();
            if (sdkIPCConnectListener != null) {
                sdkIPCConnectListener.onDisconnected();
            }
        }
    }

    /**
     * Runs after the detach in onServiceDisconnected: listeners hear onDisconnected first, then
     * bindService makes a new wrapper and binds again.
     */
    protected void reconnect2() {
        SKLog.info("[IPCClientBinder]onServiceDisconnectedException, reconnect()...");

        notifyDisconnected();

        bindService();
    }
}
