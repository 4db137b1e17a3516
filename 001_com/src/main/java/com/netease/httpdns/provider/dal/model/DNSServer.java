/*
 * Carries the HttpDNS server address list with its fetch time, and writes itself to a Parcel and
 * is rebuilt from one through CREATOR.
 */
package com.netease.httpdns.provider.dal.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The HttpDNS server addresses in use, and when they were fetched (ms).
 */
public class DNSServer implements Parcelable {

    public List<String> addresses = new ArrayList<>();
    public long updateTime;

    public DNSServer() {
    }

    protected DNSServer(Parcel in) {
        // Reads into the list made by the field initialiser: addresses first, then updateTime, in
        // the order writeToParcel writes them.
        in.readStringList(addresses);
        updateTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(addresses);
        dest.writeLong(updateTime);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so this returns 0.
        return 0;
    }

    public static final Creator<DNSServer> CREATOR = new Creator<DNSServer>() {
        @Override
        public DNSServer createFromParcel(Parcel in) {
            return new DNSServer(in);
        }

        @Override
        public DNSServer[] newArray(int size) {
            return new DNSServer[size];
        }
    };
}
