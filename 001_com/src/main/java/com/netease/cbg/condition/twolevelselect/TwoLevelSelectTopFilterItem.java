/*
 * Carries a label and a star count between Android components as a Parcelable; the parcel
 * constructor reads the fields in the order writeToParcel writes them, label then star.
 */
package com.netease.cbg.condition.twolevelselect;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chip above the two-level list that filters items by star count.
 */
public class TwoLevelSelectTopFilterItem implements Parcelable {
    public String label;
    public int star;

    public TwoLevelSelectTopFilterItem() {
    }

    public TwoLevelSelectTopFilterItem(String label, int star) {
        this.label = label;
        this.star = star;
    }

    /**
     * Must read in the same order writeToParcel writes; a new field has to be added at the same
     * position in both methods.
     */
    protected TwoLevelSelectTopFilterItem(Parcel in) {
        label = in.readString();
        star = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeInt(star);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; Android calls it to rebuild single items and arrays of
     * items from a parcel.
     */
    public static final Creator<TwoLevelSelectTopFilterItem> CREATOR = new Creator<TwoLevelSelectTopFilterItem>() {
        @Override
        public TwoLevelSelectTopFilterItem createFromParcel(Parcel in) {
            return new TwoLevelSelectTopFilterItem(in);
        }

        @Override
        public TwoLevelSelectTopFilterItem[] newArray(int size) {
            return new TwoLevelSelectTopFilterItem[size];
        }
    };
}
