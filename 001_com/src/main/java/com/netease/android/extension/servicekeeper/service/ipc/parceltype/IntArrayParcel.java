/*
 * Holds a Bundle as its only content and sends it through a Parcel with writeBundle, reading it
 * back with readBundle in the Parcel constructor; CREATOR rebuilds instances on the receiving
 * side.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class IntArrayParcel implements Parcelable {

    private Bundle bundle = new Bundle();

    protected IntArrayParcel(Parcel in) {
        // This single constructor always replaces the empty Bundle the field starts with.
        bundle = in.readBundle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IntArrayParcel> CREATOR = new Creator<IntArrayParcel>() {
        @Override
        public IntArrayParcel createFromParcel(Parcel in) {
            return new IntArrayParcel(in);
        }

        @Override
        public IntArrayParcel[] newArray(int size) {
            return new IntArrayParcel[size];
        }
    };
}
