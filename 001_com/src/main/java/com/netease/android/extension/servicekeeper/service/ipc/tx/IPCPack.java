/*
 * A Parcelable message between IPC clients and the server: a Parcelable body, such as a
 * StringParcel lock name, plus an IPCRoute. writeToParcel writes the body and then the route, and
 * the Parcel constructor reads them in that order.
 */
package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One message between an IPC client and the server: a parcelable body and its route.
 */
public class IPCPack<T extends Parcelable> implements Parcelable {

    private T body;
    /**
     * The route is never null: it starts empty, and a null route read from a parcel is replaced
     * with an empty one, so callers such as the server call getRoute without a check.
     */
    @NonNull
    private IPCRoute route = new IPCRoute();

    public IPCPack(T body) {
        this.body = body;
    }

    @SuppressWarnings("unchecked")
    protected IPCPack(Parcel in) {
        // writeParcelable stores the body's class name, so the receiving side must be able to load
        // the body class with this class loader; a null body stays null.
        body = (T) in.readParcelable(IPCPack.class.getClassLoader());
        IPCRoute read = in.readParcelable(IPCRoute.class.getClassLoader());
        route = read == null ? new IPCRoute() : read;
    }

    public T getBody() {
        return body;
    }

    @NonNull
    public IPCRoute getRoute() {
        return route;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(body, flags);
        dest.writeParcelable(route, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("rawtypes")
    public static final Creator<IPCPack> CREATOR = new Creator<IPCPack>() {
        @Override
        public IPCPack createFromParcel(Parcel in) {
            return new IPCPack(in);
        }

        @Override
        public IPCPack[] newArray(int size) {
            return new IPCPack[size];
        }
    };

    @Override
    public String toString() {
        return "IPCPack{body=" + body + ", route=" + route + "}";
    }
}
