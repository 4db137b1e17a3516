/*
 * Carries a source key and an optional list position between screens as a Parcelable; clone copies
 * one of the shared constants so a position can be set without touching it.
 */
package com.netease.cbg.statis;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the user came to an item from (guess-you-like, favourites, recently viewed ...), handed to
 * the item screens and their statistics.
 */
public class ScanAction implements Parcelable, Cloneable {
    public static final ScanAction KEY_SCAN_DEFAULT = new ScanAction("default");
    public static final ScanAction KEY_SCAN_GUESS_YOU_LIKE = new ScanAction("guess_you_like");
    public static final ScanAction KEY_MY_COLLECT = new ScanAction("my_collect");
    public static final ScanAction KEY_SCAN_RECENT_VIEW = new ScanAction("recent_view");

    private final String value;
    /**
     * -1 means no list position was set.
     */
    private int position = -1;

    public ScanAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public int getPosition() {
        return position;
    }

    /** This action at a position of a list. */
    public ScanAction setPosition(int position) {
        // Mutates this instance and returns it for chaining.
        this.position = position;
        return this;
    }

    @Override
    public ScanAction clone() {
        // A new object with the same value and position, so setPosition on the copy leaves the
        // original, such as a shared constant, unchanged.
        ScanAction copy = new ScanAction(value);
        copy.position = position;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as value, then position; createFromParcel reads them back in that order, so the
        // two must change together.
        dest.writeString(value);
        dest.writeInt(position);
    }

    public static final Creator<ScanAction> CREATOR = new Creator<ScanAction>() {
        @Override
        public ScanAction createFromParcel(Parcel in) {
            // readString runs before readInt because the constructor argument is evaluated before
            // the chained call, matching the write order.
            return new ScanAction(in.readString()).setPosition(in.readInt());
        }

        @Override
        public ScanAction[] newArray(int size) {
            return new ScanAction[size];
        }
    };
}
