/*
 * A Parcelable holding the routing data of an IPCPack: the service unique id, which the server
 * passes to clients as the pack's type, and an optional Bundle of extras such as the lock owner
 * and time to live. Either field may be null. writeToParcel and the Parcel constructor handle them
 * in the same order, id first.
 */
package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an IPC pack goes: the unique id of the service that sends and receives it, and extras
 * for the server (such as a lock's ttl and owner).
 */
public class IPCRoute implements Parcelable {

    private String serviceUniqueId;
    private Bundle extras;

    public IPCRoute() {
    }

    protected IPCRoute(Parcel in) {
        serviceUniqueId = in.readString();
        // Bundle contents are read with this class loader, so any parcelable values in the extras
        // must be loadable by it.
        extras = in.readBundle(IPCRoute.class.getClassLoader());
    }

    public String getServiceUniqueId() {
        return serviceUniqueId;
    }

    public void setServiceUniqueId(String serviceUniqueId) {
        this.serviceUniqueId = serviceUniqueId;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceUniqueId);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IPCRoute> CREATOR = new Creator<IPCRoute>() {
        @Override
        public IPCRoute createFromParcel(Parcel in) {
            return new IPCRoute(in);
        }

        @Override
        public IPCRoute[] newArray(int size) {
            return new IPCRoute[size];
        }
    };

    @Override
    public String toString() {
        return "IPCRoute{serviceUniqueId=" + serviceUniqueId + ", extras=" + extras + "}";
    }
}
