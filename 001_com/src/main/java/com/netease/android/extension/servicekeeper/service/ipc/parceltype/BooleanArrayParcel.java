/*
 * Carries a Bundle as the whole payload of a Parcelable: writeToParcel writes it with one
 * writeBundle, and the Parcel constructor reads it back. CREATOR builds instances on the receiving
 * side.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BooleanArrayParcel implements Parcelable {

    private Bundle bundle = new Bundle();

    protected BooleanArrayParcel(Parcel in) {
        // The only way to construct this type, so the field's initial empty Bundle is always
        // replaced by the one read here.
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

    public static final Creator<BooleanArrayParcel> CREATOR = new Creator<BooleanArrayParcel>() {
        @Override
        public BooleanArrayParcel createFromParcel(Parcel in) {
            return new BooleanArrayParcel(in);
        }

        @Override
        public BooleanArrayParcel[] newArray(int size) {
            return new BooleanArrayParcel[size];
        }
    };
}
