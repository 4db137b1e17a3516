/*
 * Identifies one IPC client by a scope id and a process id. Value equality lets it serve as a map
 * key, and as a Parcelable it can cross process boundaries. writeToParcel writes the scope id and
 * then the pid, and the Parcel constructor reads them back in that same order, so the two must
 * change together.
 */
package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names one IPC client: the scope of its service keeper and the process it runs in.
 */
public class SKCSerial implements Parcelable {

    private final String scopeId;
    private final int pid;

    public SKCSerial(String scopeId) {
        // The pid defaults to the calling process, so a serial built this way always names the
        // current process.
        this(scopeId, android.os.Process.myPid());
    }

    public SKCSerial(String scopeId, int pid) {
        this.scopeId = scopeId;
        this.pid = pid;
    }

    protected SKCSerial(Parcel in) {
        // Reads follow writeToParcel's order, string then int; reading them in another order would
        // assign the wrong values.
        scopeId = in.readString();
        pid = in.readInt();
    }

    public String getScopeId() {
        return scopeId;
    }

    public int getPid() {
        return pid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SKCSerial)) {
            return false;
        }
        SKCSerial other = (SKCSerial) o;
        // Both pid and scopeId must match, and two null scope ids count as equal.
        return pid == other.pid && (scopeId == null ? other.scopeId == null : scopeId.equals(other.scopeId));
    }

    @Override
    public int hashCode() {
        // Consistent with equals: for example, a null scope with pid 100 hashes to 31 * 0 + 100 =
        // 100.
        return 31 * (scopeId == null ? 0 : scopeId.hashCode()) + pid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scopeId);
        dest.writeInt(pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds a serial from a Parcel through this CREATOR, which hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<SKCSerial> CREATOR = new Creator<SKCSerial>() {
        @Override
        public SKCSerial createFromParcel(Parcel in) {
            return new SKCSerial(in);
        }

        @Override
        public SKCSerial[] newArray(int size) {
            return new SKCSerial[size];
        }
    };

    @Override
    public String toString() {
        return "SKCSerial{" + scopeId + "@" + pid + "}";
    }
}
