/*
 * A binder interface for a callback with no arguments, which the server calls once an attach or
 * detach is recorded. It follows the same Stub and Proxy pattern as IPCClient: asInterface returns
 * the local Stub within the same process and a Proxy otherwise. The Proxy sends only the interface
 * token under TRANSACTION_onCall.
 */
package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A callback across processes with no value: the server calls it when an attach or detach is
 * done.
 */
public interface IPCFunc extends IInterface {

    void onCall() throws RemoteException;

    abstract class Stub extends Binder implements IPCFunc {
        private static final String DESCRIPTOR = "com.netease.android.extension.servicekeeper.service.ipc.tx.IPCFunc";
        static final int TRANSACTION_onCall = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; this is how a caller that passed no callback reaches the
         * server, and IPCCommunicationAndroidService checks for null before calling back.
         */
        public static IPCFunc asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPCFunc) {
                return (IPCFunc) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onCall) {
                data.enforceInterface(DESCRIPTOR);
                onCall();
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPCFunc {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCall() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Blocks until onCall returns in the other process; readException then
                    // rethrows any exception the Stub reported.
                    remote.transact(TRANSACTION_onCall, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
