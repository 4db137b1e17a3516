/*
 * Carries a single Bundle through a Parcel, written by writeToParcel with writeBundle and restored
 * by the Parcel constructor with readBundle; CREATOR builds instances on the receiving side.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class LongArrayParcel implements Parcelable {

    private Bundle bundle = new Bundle();

    protected LongArrayParcel(Parcel in) {
        // As the only constructor, this always overwrites the field's initial empty Bundle.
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

    public static final Creator<LongArrayParcel> CREATOR = new Creator<LongArrayParcel>() {
        @Override
        public LongArrayParcel createFromParcel(Parcel in) {
            return new LongArrayParcel(in);
        }

        @Override
        public LongArrayParcel[] newArray(int size) {
            return new LongArrayParcel[size];
        }
    };
}
