package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A game role (character) of the user, as the server sends it: which server it is on, its name,
 * and the agent id it is put on sale under. Parcelable, as the consignment sheet reads it from its
 * arguments.
 */
public class Role implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public String roleid;
    public String nickname;
    public int serverid;
    public String server_name;
    public String area_name;
    public String desc;
    public String agent_id;

    public Role() {
    }

    protected Role(Parcel in) {
        roleid = in.readString();
        nickname = in.readString();
        serverid = in.readInt();
        server_name = in.readString();
        area_name = in.readString();
        desc = in.readString();
        agent_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roleid);
        dest.writeString(nickname);
        dest.writeInt(serverid);
        dest.writeString(server_name);
        dest.writeString(area_name);
        dest.writeString(desc);
        dest.writeString(agent_id);
    }

    public static final Creator<Role> CREATOR = new Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel in) {
            return new Role(in);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };
}
