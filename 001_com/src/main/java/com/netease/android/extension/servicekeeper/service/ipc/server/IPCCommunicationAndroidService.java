/*
 * Binder service behind IPCServer. Clients attach their IPCClient binder under their serial.
 * publish copies the client table and calls onReceive on each client, dropping any client whose
 * call fails. tryLock and release work on a table of named locks keyed by the pack's StringParcel
 * body, with the owner and time to live read from the route extras. Binder calls arrive on binder
 * threads, so each table has its own monitor, and callbacks and pushes run after that monitor is
 * released.
 */
package com.netease.android.extension.servicekeeper.service.ipc.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.netease.android.extension.servicekeeper.service.ipc.parceltype.StringParcel;
import com.netease.android.extension.servicekeeper.service.ipc.tx.ClientBinderWrapper;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCClient;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCFunc;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCFuncB;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCServer;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;
import com.netease.loginapi.SKLog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The IPC server of the service keeper, one Android service for all processes. It keeps the
 * attached clients, a table of named locks (owner and expiry from the pack's route extras
 * LOCK__SERVICE_UNIQUE_ID and LOCK__TTL in ms) and pushes each published pack to every attached
 * client under the route's service id.
 */
public class IPCCommunicationAndroidService extends Service {

    /**
     * The route extra with the lock's time to live in milliseconds; a missing value gives 0.
     */
    private static final String EXTRA_TTL = "LOCK__TTL";
    /**
     * The route extra naming the lock's owner; release removes a lock only when this owner
     * matches.
     */
    private static final String EXTRA_OWNER = "LOCK__SERVICE_UNIQUE_ID";

    /**
     * Binds to this service by explicit class; the caller's ServiceConnection receives the server
     * binder.
     */
    public static void bindService(Context context, ServiceConnection connection, int flags) {
        context.bindService(new Intent(context, IPCCommunicationAndroidService.class), connection, flags);
    }

    public static void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }

    private static class LockEntry {
        final String owner;
        /**
         * A deadline on the SystemClock.elapsedRealtime clock, which changes to the wall clock do
         * not move.
         */
        final long expireAt;

        LockEntry(String owner, long expireAt) {
            this.owner = owner;
            this.expireAt = expireAt;
        }
    }

    /**
     * LinkedHashMap keeps attach order, so publish reaches clients in the order they attached; a
     * serial that is attached again replaces the earlier binder.
     */
    private final Map<SKCSerial, IPCClient> clients = new LinkedHashMap<>();
    private final Map<String, LockEntry> locks = new HashMap<>();

    /**
     * The lock name is the body's string. A null pack or any other body type gives null, and
     * tryLock and release then answer false.
     */
    private static String keyOf(IPCPack pack) {
        Object body = pack == null ? null : pack.getBody();
        return body instanceof StringParcel ? ((StringParcel) body).getValue() : null;
    }

    private final IPCServer.Stub server = new IPCServer.Stub() {
        @Override
        public void attach(SKCSerial serial, ClientBinderWrapper client, IPCFunc callback) throws RemoteException {
            synchronized (clients) {
                // asInterface turns the client's binder into a Proxy when the client lives in
                // another process.
                clients.put(serial, IPCClient.Stub.asInterface(client.getBinder()));
            }
            if (callback != null) {
                callback.onCall();
            }
        }

        @Override
        public void detach(SKCSerial serial, ClientBinderWrapper client, IPCFunc callback) throws RemoteException {
            synchronized (clients) {
                clients.remove(serial);
            }
            if (callback != null) {
                callback.onCall();
            }
        }

        @Override
        public void tryLock(IPCPack pack, IPCFuncB callback) throws RemoteException {
            String key = keyOf(pack);
            Bundle extras = pack == null ? null : pack.getRoute().getExtras();
            String owner = extras == null ? null : extras.getString(EXTRA_OWNER);
            int ttl = extras == null ? 0 : extras.getInt(EXTRA_TTL);
            boolean got;
            synchronized (locks) {
                long now = SystemClock.elapsedRealtime();
                LockEntry entry = key == null ? null : locks.get(key);
                // A lock is granted when there is no entry or the entry has expired. With a ttl of
                // 3000 taken at 10000, a tryLock at 12999 gets false, and one at 13000 gets true
                // and overwrites the entry with the new owner.
                got = key != null && (entry == null || entry.expireAt <= now);
                if (got) {
                    // A negative ttl counts as 0, so the lock expires at once and the next tryLock
                    // can take it.
                    locks.put(key, new LockEntry(owner, now + Math.max(ttl, 0)));
                }
            }
            if (callback != null) {
                callback.onCall(got);
            }
        }

        @Override
        public void release(IPCPack pack, IPCFuncB callback) throws RemoteException {
            String key = keyOf(pack);
            Bundle extras = pack == null ? null : pack.getRoute().getExtras();
            String owner = extras == null ? null : extras.getString(EXTRA_OWNER);
            boolean released;
            synchronized (locks) {
                LockEntry entry = key == null ? null : locks.get(key);
                // Owners are compared by value, and null matches only null. The expiry is not
                // checked, so an owner can still remove an entry that has expired.
                released = entry != null && (owner == null ? entry.owner == null : owner.equals(entry.owner));
                if (released) {
                    locks.remove(key);
                }
            }
            if (callback != null) {
                callback.onCall(released);
            }
        }

        @Override
        public void publish(IPCPack pack) throws RemoteException {
            String type = pack == null ? null : pack.getRoute().getServiceUniqueId();
            Map<SKCSerial, IPCClient> targets;
            synchronized (clients) {
                // Copied under the monitor, so clients can attach or detach while the pushes run
                // without it.
                targets = new LinkedHashMap<>(clients);
            }
            for (Map.Entry<SKCSerial, IPCClient> entry : targets.entrySet()) {
                try {
                    // Each push is a synchronous call, so a slow client delays the clients after
                    // it.
                    entry.getValue().onReceive(type, pack);
                } catch (RemoteException e) {
                    SKLog.error("[IPCCommunicationAndroidService]publish to " + entry.getKey() + " failed, detached", e);
                    synchronized (clients) {
                        // A failed push removes the client, so later publishes skip it until it
                        // attaches again.
                        clients.remove(entry.getKey());
                    }
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same stub, so all processes share one client table and one lock
        // table.
        return server;
    }
}
