/*
 * A binder interface with one call, onReceive, which the server uses to push a pack and its
 * service type to a client. Stub is the receiving side that a client extends. asInterface gives
 * the local Stub within the same process, or otherwise a Proxy that writes the call into a Parcel
 * and transacts it. Proxy and onTransact handle the interface token, the type string and the pack
 * in the same order.
 */
package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side of the service-keeper IPC: the server pushes packs of a service type to it.
 */
public interface IPCClient extends IInterface {

    void onReceive(String type, IPCPack p) throws RemoteException;

    abstract class Stub extends Binder implements IPCClient {
        private static final String DESCRIPTOR = "com.netease.android.extension.servicekeeper.service.ipc.tx.IPCClient";
        /**
         * The code that Proxy sends and onTransact matches; both sides must agree on it.
         */
        static final int TRANSACTION_onReceive = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
            // it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPCClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPCClient) {
                return (IPCClient) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onReceive) {
                // Checks the token that Proxy wrote with writeInterfaceToken and throws when it
                // does not match.
                data.enforceInterface(DESCRIPTOR);
                String type = data.readString();
                IPCPack p = data.readParcelable(IPCPack.class.getClassLoader());
                onReceive(type, p);
                // Marks the reply as free of exceptions; the Proxy's readException reads this
                // marker and rethrows any exception written in its place.
                reply.writeNoException();
                return true;
            }
            // Other codes, including framework codes such as INTERFACE_TRANSACTION, go to Binder.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPCClient {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceive(String type, IPCPack p) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(type);
                    data.writeParcelable(p, 0);
                    // Flags 0 make this a two-way call, which blocks until the client's onReceive
                    // returns.
                    remote.transact(TRANSACTION_onReceive, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
