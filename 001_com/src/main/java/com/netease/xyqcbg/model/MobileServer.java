package com.netease.xyqcbg.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** The cbg binding of the account's mobile number (mobile/bind_info's mobile_server). */
public class MobileServer implements Parcelable {
    /** The binding's state as the server gives it; 5: bound by the bind SMS. */
    public int bind_status;

    public MobileServer(JSONObject json) {
        bind_status = json != null ? json.optInt("bind_status") : 0;
    }

    protected MobileServer(Parcel in) {
        bind_status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bind_status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MobileServer> CREATOR = new Creator<MobileServer>() {
        @Override
        public MobileServer createFromParcel(Parcel in) {
            return new MobileServer(in);
        }

        @Override
        public MobileServer[] newArray(int size) {
            return new MobileServer[size];
        }
    };
}
