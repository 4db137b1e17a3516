/*
 * Moves one nullable Float through a Parcel: writeToParcel writes a flag byte, 0 for null or 1
 * followed by the float, and the Parcel constructor reads the flag and then the float only when it
 * is set.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatParcel implements Parcelable {

    private Float value;

    protected FloatParcel(Parcel in) {
        // Any nonzero flag means a float follows; for example flag 1 then 1.5f gives 1.5f, and
        // flag 0 alone gives null, so 0.0f stays distinct from a missing value.
        byte b = in.readByte();
        if (b == 0) {
            value = null;
        } else {
            value = in.readFloat();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(value);
        }
    }

    public static final Creator<FloatParcel> CREATOR = new Creator<FloatParcel>() {
        @Override
        public FloatParcel createFromParcel(Parcel in) {
            return new FloatParcel(in);
        }

        @Override
        public FloatParcel[] newArray(int size) {
            return new FloatParcel[size];
        }
    };
}
