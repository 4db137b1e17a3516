/*
 * Moves one nullable Integer through a Parcel: writeToParcel writes a flag byte, 0 for null or 1
 * followed by the int, and the Parcel constructor reads them back in the same order.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Parcel;
import android.os.Parcelable;

public class IntParcel implements Parcelable {

    private Integer value;

    protected IntParcel(Parcel in) {
        // A nonzero flag means an int follows; for example flag 1 then 42 gives 42, and flag 0
        // alone gives null, so a stored 0 is still distinct from null.
        byte b = in.readByte();
        if (b == 0) {
            value = null;
        } else {
            value = in.readInt();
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
            dest.writeInt(value);
        }
    }

    public static final Creator<IntParcel> CREATOR = new Creator<IntParcel>() {
        @Override
        public IntParcel createFromParcel(Parcel in) {
            return new IntParcel(in);
        }

        @Override
        public IntParcel[] newArray(int size) {
            return new IntParcel[size];
        }
    };
}
