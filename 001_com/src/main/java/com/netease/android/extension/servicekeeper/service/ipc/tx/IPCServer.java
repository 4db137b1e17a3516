/*
 * A binder interface with five calls between service-keeper clients and
 * IPCCommunicationAndroidService. Clients get a Proxy from asInterface, which packs the arguments
 * into a Parcel and transacts a numbered code; on the service side onTransact unpacks them in the
 * same order and calls the Stub's method. attach and detach share one argument layout and tryLock
 * and release share another, and their callbacks report back through IPCFunc and IPCFuncB binders.
 */
package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The server side of the service-keeper IPC: clients attach and detach, take and release named
 * locks, and publish packs that the server pushes to every attached client.
 */
public interface IPCServer extends IInterface {

    void attach(SKCSerial serial, ClientBinderWrapper client, IPCFunc callback) throws RemoteException;

    void detach(SKCSerial serial, ClientBinderWrapper client, IPCFunc callback) throws RemoteException;

    void tryLock(IPCPack pack, IPCFuncB callback) throws RemoteException;

    void release(IPCPack pack, IPCFuncB callback) throws RemoteException;

    void publish(IPCPack pack) throws RemoteException;

    abstract class Stub extends Binder implements IPCServer {
        private static final String DESCRIPTOR = "com.netease.android.extension.servicekeeper.service.ipc.tx.IPCServer";
        /**
         * The five codes count up by one from FIRST_CALL_TRANSACTION. Proxy and onTransact must
         * agree on each code, so a new call needs a new number on both sides.
         */
        static final int TRANSACTION_attach = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_detach = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_tryLock = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_publish = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPCServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPCServer) {
                return (IPCServer) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // One class loader is used for every parcelable read here: the serial, the wrapper and
            // the pack.
            ClassLoader loader = IPCServer.class.getClassLoader();
            switch (code) {
                case TRANSACTION_attach:
                // Both read the serial, the wrapper and the callback binder in the order
                // clientData writes them, and differ only in the method they call.
                case TRANSACTION_detach: {
                    data.enforceInterface(DESCRIPTOR);
                    SKCSerial serial = data.readParcelable(loader);
                    ClientBinderWrapper client = data.readParcelable(loader);
                    // A null callback binder written by the Proxy comes back null here, and
                    // asInterface keeps it null.
                    IPCFunc callback = IPCFunc.Stub.asInterface(data.readStrongBinder());
                    if (code == TRANSACTION_attach) {
                        attach(serial, client, callback);
                    } else {
                        detach(serial, client, callback);
                    }
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tryLock:
                // Both read a pack and then a callback binder, in the order packData writes them.
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCPack pack = data.readParcelable(loader);
                    IPCFuncB callback = IPCFuncB.Stub.asInterface(data.readStrongBinder());
                    if (code == TRANSACTION_tryLock) {
                        tryLock(pack, callback);
                    } else {
                        release(pack, callback);
                    }
                    reply.writeNoException();
                    return true;
                }
                // publish carries no callback; the transaction returns after the Stub's publish
                // has finished all of its pushes.
                case TRANSACTION_publish: {
                    data.enforceInterface(DESCRIPTOR);
                    publish((IPCPack) data.readParcelable(loader));
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPCServer {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends data and waits for the reply. It recycles both parcels, including the data
             * parcel it was given, so a caller must not touch data afterwards.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel clientData(SKCSerial serial, ClientBinderWrapper client, IPCFunc callback) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeParcelable(serial, 0);
                data.writeParcelable(client, 0);
                // The callback is sent as its binder so the server can call back into this
                // process; a null callback is written as a null binder.
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                return data;
            }

            private Parcel packData(IPCPack pack, IPCFuncB callback) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeParcelable(pack, 0);
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                return data;
            }

            @Override
            public void attach(SKCSerial serial, ClientBinderWrapper client, IPCFunc callback) throws RemoteException {
                call(TRANSACTION_attach, clientData(serial, client, callback));
            }

            @Override
            public void detach(SKCSerial serial, ClientBinderWrapper client, IPCFunc callback) throws RemoteException {
                call(TRANSACTION_detach, clientData(serial, client, callback));
            }

            @Override
            public void tryLock(IPCPack pack, IPCFuncB callback) throws RemoteException {
                call(TRANSACTION_tryLock, packData(pack, callback));
            }

            @Override
            public void release(IPCPack pack, IPCFuncB callback) throws RemoteException {
                call(TRANSACTION_release, packData(pack, callback));
            }

            @Override
            public void publish(IPCPack pack) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeParcelable(pack, 0);
                // Unlike attach and tryLock, no callback binder follows the pack.
                call(TRANSACTION_publish, data);
            }
        }
    }
}
