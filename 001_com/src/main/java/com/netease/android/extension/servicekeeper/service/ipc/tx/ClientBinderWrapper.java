/*
 * A Parcelable that pairs a client's serial with its IPCClient binder, so attach and detach can
 * hand the binder to the server. writeToParcel writes the serial and then the binder, and the
 * Parcel constructor reads them in that same order; changing either order breaks the other side.
 */
package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a client's IPCClient binder to the server, so the server can push packs to it.
 */
public class ClientBinderWrapper implements Parcelable {

    private final SKCSerial serial;
    private final IBinder binder;

    public ClientBinderWrapper(SKCSerial serial, IBinder binder) {
        this.serial = serial;
        this.binder = binder;
    }

    protected ClientBinderWrapper(Parcel in) {
        serial = in.readParcelable(SKCSerial.class.getClassLoader());
        // In the server's process this gives a proxy to the client's binder, which
        // IPCCommunicationAndroidService wraps with IPCClient.Stub.asInterface.
        binder = in.readStrongBinder();
    }

    public SKCSerial getSerial() {
        return serial;
    }

    public IBinder getBinder() {
        return binder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(serial, flags);
        dest.writeStrongBinder(binder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClientBinderWrapper> CREATOR = new Creator<ClientBinderWrapper>() {
        @Override
        public ClientBinderWrapper createFromParcel(Parcel in) {
            return new ClientBinderWrapper(in);
        }

        @Override
        public ClientBinderWrapper[] newArray(int size) {
            return new ClientBinderWrapper[size];
        }
    };
}
