/*
 * A Parcelable whose payload is a single Bundle: writeToParcel emits it through writeBundle, the
 * Parcel constructor reads it back through readBundle, and CREATOR lets the receiving side rebuild
 * instances.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class DoubleArrayParcel implements Parcelable {

    private Bundle bundle = new Bundle();

    protected DoubleArrayParcel(Parcel in) {
        // Reads must mirror the single write in writeToParcel; the field's initial empty Bundle is
        // always replaced.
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

    public static final Creator<DoubleArrayParcel> CREATOR = new Creator<DoubleArrayParcel>() {
        @Override
        public DoubleArrayParcel createFromParcel(Parcel in) {
            return new DoubleArrayParcel(in);
        }

        @Override
        public DoubleArrayParcel[] newArray(int size) {
            return new DoubleArrayParcel[size];
        }
    };
}
