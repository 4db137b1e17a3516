/*
 * Passes a Bundle as a Parcelable: writeToParcel writes the bundle with writeBundle, and the
 * Parcel constructor reads it back with readBundle in the same order. CREATOR gives the receiving
 * side its instances and arrays.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class IntegerArrayListParcel implements Parcelable {

    private Bundle bundle = new Bundle();

    protected IntegerArrayListParcel(Parcel in) {
        // Instances come only from a Parcel, so the empty Bundle set by the field initializer is
        // always replaced here.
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

    public static final Creator<IntegerArrayListParcel> CREATOR = new Creator<IntegerArrayListParcel>() {
        @Override
        public IntegerArrayListParcel createFromParcel(Parcel in) {
            return new IntegerArrayListParcel(in);
        }

        @Override
        public IntegerArrayListParcel[] newArray(int size) {
            return new IntegerArrayListParcel[size];
        }
    };
}
