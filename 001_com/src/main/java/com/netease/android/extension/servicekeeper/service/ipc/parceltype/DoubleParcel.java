/*
 * Moves one nullable Double through a Parcel: writeToParcel writes a flag byte, 0 for null or 1
 * followed by the double, and the Parcel constructor reads the flag and then the double only when
 * present.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Parcel;
import android.os.Parcelable;

public class DoubleParcel implements Parcelable {

    private Double value;

    protected DoubleParcel(Parcel in) {
        // A nonzero flag means a double follows; for example flag 1 then 2.5 gives 2.5, and flag 0
        // alone gives null, so 0.0 is never confused with a missing value.
        byte b = in.readByte();
        if (b == 0) {
            value = null;
        } else {
            value = in.readDouble();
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
            dest.writeDouble(value);
        }
    }

    public static final Creator<DoubleParcel> CREATOR = new Creator<DoubleParcel>() {
        @Override
        public DoubleParcel createFromParcel(Parcel in) {
            return new DoubleParcel(in);
        }

        @Override
        public DoubleParcel[] newArray(int size) {
            return new DoubleParcel[size];
        }
    };
}
