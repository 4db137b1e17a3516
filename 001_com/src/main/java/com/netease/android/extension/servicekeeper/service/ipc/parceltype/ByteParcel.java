/*
 * Sends one nullable Byte through a Parcel with a presence flag: writeToParcel writes 0 for null,
 * or 1 followed by the value, and the Parcel constructor reads the flag first and the value only
 * if the flag is set.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Parcel;
import android.os.Parcelable;

public class ByteParcel implements Parcelable {

    private Byte value;

    protected ByteParcel(Parcel in) {
        // Any nonzero flag means a value follows; for example flag 1 then byte 7 gives 7, while
        // flag 0 alone gives null, so a real value of 0 is still kept apart from null.
        byte b = in.readByte();
        if (b == 0) {
            value = null;
        } else {
            value = in.readByte();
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
            dest.writeByte(value);
        }
    }

    public static final Creator<ByteParcel> CREATOR = new Creator<ByteParcel>() {
        @Override
        public ByteParcel createFromParcel(Parcel in) {
            return new ByteParcel(in);
        }

        @Override
        public ByteParcel[] newArray(int size) {
            return new ByteParcel[size];
        }
    };
}
