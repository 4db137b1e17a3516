/*
 * A binder callback with one boolean, which the server uses to report whether a tryLock got the
 * lock or a release removed it. It follows the same Stub and Proxy pattern as IPCFunc; the Proxy
 * writes the boolean as an int and the Stub turns it back into a boolean.
 */
package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A callback across processes with one boolean: the server tells the result of a lock or release.
 */
public interface IPCFuncB extends IInterface {

    void onCall(boolean value) throws RemoteException;

    abstract class Stub extends Binder implements IPCFuncB {
        private static final String DESCRIPTOR = "com.netease.android.extension.servicekeeper.service.ipc.tx.IPCFuncB";
        static final int TRANSACTION_onCall = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, so the server sees no callback when the caller passed none.
         */
        public static IPCFuncB asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPCFuncB) {
                return (IPCFuncB) local;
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
                // Any non-zero int reads as true; Proxy only ever sends 1 or 0.
                onCall(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPCFuncB {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCall(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean goes into the parcel as an int: true becomes 1 and false becomes
                    // 0.
                    data.writeInt(value ? 1 : 0);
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
