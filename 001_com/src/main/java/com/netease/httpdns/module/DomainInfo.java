/*
 * Carries one domain's resolved addresses with their time to live and resolve time, and writes
 * itself to a Parcel and is rebuilt from one through CREATOR.
 */
package com.netease.httpdns.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The resolved addresses of one domain, with their time to live (seconds) and when they were
 * resolved (ms).
 */
public class DomainInfo implements Parcelable {

    public String domain;
    public List<String> ips = new ArrayList<>();
    public long ttl;
    public long resolveTime;

    public DomainInfo() {
    }

    protected DomainInfo(Parcel in) {
        domain = in.readString();
        // readStringList fills the list made by the field initialiser, which already exists when
        // the constructor body runs.
        in.readStringList(ips);
        ttl = in.readLong();
        resolveTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields must be written in the order the Parcel constructor reads them: domain, ips,
        // ttl, resolveTime.
        dest.writeString(domain);
        dest.writeStringList(ips);
        dest.writeLong(ttl);
        dest.writeLong(resolveTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DomainInfo> CREATOR = new Creator<DomainInfo>() {
        @Override
        public DomainInfo createFromParcel(Parcel in) {
            return new DomainInfo(in);
        }

        @Override
        public DomainInfo[] newArray(int size) {
            return new DomainInfo[size];
        }
    };
}
