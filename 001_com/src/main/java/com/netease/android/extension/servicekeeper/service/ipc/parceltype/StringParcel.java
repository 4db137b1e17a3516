/*
 * Wraps one string as a Parcelable so it can be the body of an IPCPack; the server reads lock
 * names from it through getValue. The string may be null: writeString and readString keep null,
 * and CREATOR rebuilds the object on the receiving side.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A string as an IPC pack body.
 */
public class StringParcel implements Parcelable {

    private final String value;

    public StringParcel(String value) {
        this.value = value;
    }

    protected StringParcel(Parcel in) {
        value = in.readString();
    }

    public String getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StringParcel> CREATOR = new Creator<StringParcel>() {
        @Override
        public StringParcel createFromParcel(Parcel in) {
            return new StringParcel(in);
        }

        @Override
        public StringParcel[] newArray(int size) {
            return new StringParcel[size];
        }
    };

    @Override
    public String toString() {
        // Returns null when the value is null.
        return value;
    }
}
