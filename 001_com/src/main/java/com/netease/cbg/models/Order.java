/*
 * Holds one order: its epay order id, its total price and the item bought. It is built either from
 * JSON through parse or from a Parcel through CREATOR. The nested Equip is parcelled as a
 * Parcelable, which Equip writes as its Serializable form.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * An order of the user, as the server sends it in order and trade-record replies: its epay order
 * id, its total price in fen and the item bought.
 */
public class Order implements Parcelable {
    public String orderid_to_epay;
    public long price_total;
    public Equip equip;

    public Order() {
    }

    public static Order parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Order order = new Order();
        // With a null fallback, a missing key gives null rather than "".
        order.orderid_to_epay = json.optString("orderid_to_epay", null);
        // A missing price_total gives 0.
        order.price_total = json.optLong("price_total");
        // A missing or non-object "equip" gives null, since Equip.parse returns null for null.
        order.equip = Equip.parse(json.optJSONObject("equip"));
        return order;
    }

    protected Order(Parcel in) {
        orderid_to_epay = in.readString();
        price_total = in.readLong();
        // Read in the same order writeToParcel writes. The equip may be null, because
        // writeParcelable accepts null.
        equip = in.readParcelable(Equip.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderid_to_epay);
        dest.writeLong(price_total);
        dest.writeParcelable(equip, flags);
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
