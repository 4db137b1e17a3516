/*
 * Carries a counter offer's order number and server id between components as a Parcelable.
 */
package com.netease.xyqcbg.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order a counter offer is made on: its server and game order number.
 */
public class BargainInfoEntity implements Parcelable {
    public String game_ordersn;
    public int serverid;

    public BargainInfoEntity(String gameOrdersn, int serverid) {
        this.game_ordersn = gameOrdersn;
        this.serverid = serverid;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, string then int; changing one order
     * without the other mixes up the values.
     */
    protected BargainInfoEntity(Parcel in) {
        game_ordersn = in.readString();
        serverid = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(game_ordersn);
        dest.writeInt(serverid);
    }

    @Override
    public int describeContents() {
        // Only a string and an int are written, none of them file descriptors.
        return 0;
    }

    public static final Creator<BargainInfoEntity> CREATOR = new Creator<BargainInfoEntity>() {
        @Override
        public BargainInfoEntity createFromParcel(Parcel in) {
            return new BargainInfoEntity(in);
        }

        @Override
        public BargainInfoEntity[] newArray(int size) {
            return new BargainInfoEntity[size];
        }
    };
}
